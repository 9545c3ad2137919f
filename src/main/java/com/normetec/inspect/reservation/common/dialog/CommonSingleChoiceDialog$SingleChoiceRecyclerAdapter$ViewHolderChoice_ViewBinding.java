/*
 * ButterKnife binding for one single-choice row. ViewHolderChoice's constructor calls
 * ButterKnife.bind, which creates this class to fill the holder's layout, checkbox and three text
 * fields from the row view. Each lookup fails if the item layout lacks the id or the view has
 * another type. unbind sets the fields and the target to null.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetec.inspect.reservation.R;

public class CommonSingleChoiceDialog$SingleChoiceRecyclerAdapter$ViewHolderChoice_ViewBinding implements Unbinder {
    private CommonSingleChoiceDialog.SingleChoiceRecyclerAdapter.ViewHolderChoice target;

    public CommonSingleChoiceDialog$SingleChoiceRecyclerAdapter$ViewHolderChoice_ViewBinding(CommonSingleChoiceDialog.SingleChoiceRecyclerAdapter.ViewHolderChoice target, View view) {
        this.target = target;
        // mLayoutMnfItem is the row's tap target; the adapter attaches its click listener to it.
        target.mLayoutMnfItem = Utils.findRequiredViewAsType(view, R.id.layout_item, "field 'mLayoutMnfItem'", LinearLayout.class);
        target.mCheckSingleChoice = Utils.findRequiredViewAsType(view, R.id.check_single_choice, "field 'mCheckSingleChoice'", CheckBox.class);
        target.mTextSerachName = Utils.findRequiredViewAsType(view, R.id.text_search_name, "field 'mTextSerachName'", TextView.class);
        target.mTextMainInfo = Utils.findRequiredViewAsType(view, R.id.text_main_info, "field 'mTextMainInfo'", TextView.class);
        target.mTextSubInfo = Utils.findRequiredViewAsType(view, R.id.text_sub_info, "field 'mTextSubInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        target.mLayoutMnfItem = null;
        target.mCheckSingleChoice = null;
        target.mTextSerachName = null;
        target.mTextMainInfo = null;
        target.mTextSubInfo = null;
        target = null;
    }
}
