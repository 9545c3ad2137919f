/*
 * ButterKnife binding that assigns the dialog's RecyclerView and sends clicks on the cancel text
 * to CommonSingleChoiceDialog.onClick through a debounced listener. The cancel view is kept in
 * view2 so that unbind can remove its click listener as well as clearing the field and the target.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetec.inspect.reservation.R;

public class CommonSingleChoiceDialog_ViewBinding implements Unbinder {
    private CommonSingleChoiceDialog target;
    private View view2;

    public CommonSingleChoiceDialog_ViewBinding(final CommonSingleChoiceDialog target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_single_choice, "field 'recyclerView'", RecyclerView.class);
        view2 = Utils.findRequiredView(view, R.id.text_cancel, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        target.recyclerView = null;
        target = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
