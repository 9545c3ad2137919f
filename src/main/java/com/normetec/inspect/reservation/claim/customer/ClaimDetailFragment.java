/*
 * Shows one claim's detail inside ClaimListDetailActivity, which owns the data. Once the view
 * exists, bindViews wires the buttons and the section toggles, then bindClaimData pulls ClaimData
 * and ClaimPartListData from the host and renders the part tags, the priced parts and two lists of
 * claim contents. The register, handling and camera screens are started for a result, and an OK
 * result asks the host to reload the detail. Each content row carries its ClaimPartContents as the
 * tag of its close button, and a confirmed delete goes through DeleteClickListener and
 * DeleteConfirmListener to deleteClaimContents, which posts the request, removes the entry locally
 * and redraws both lists.
 */
package com.normetec.inspect.reservation.claim.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.claim.activity.ClaimListDetailActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimPhotoListActivity;
import com.normetec.inspect.reservation.claim.activity.RegisterClaimContentActivity;
import com.normetec.inspect.reservation.claim.activity.RegisterClaimHandlingActivity;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.model.ClaimData;
import com.normetec.inspect.reservation.model.ClaimPartContents;
import com.normetec.inspect.reservation.model.ClaimPartListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by ClaimListDetailActivity, because several methods cast getActivity() to it
 * without a check and throw ClassCastException under any other host.
 */
public class ClaimDetailFragment extends ReservationBaseFragment {

    private TextView registerNumTV;
    private TextView stateTV;
    private TextView totalPriceTV;
    LinearLayout claimListLayout;
    private LinearLayout claimList2Layout;
    private Button photoListButton;

    private ClaimData claimData;
    private ClaimPartListData claimPartListData;
    private GridLayout priceClaimGrid;
    private FlowLayout partFlowLayout;

    private int registerRequestCode = 10;
    private int cameraRequestCode = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.claim_detail_management_fragment, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the register and the handling screens use registerRequestCode. Either one returning
        // OK reloads the detail, whose reply rebuilds the tabs and binds the new values.
        if (resultCode == Activity.RESULT_OK && requestCode == registerRequestCode) {
            ((ClaimListDetailActivity) getActivity()).loadDetail();
        } else if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            // A camera result reloads the detail only when it returns an Intent. An OK result with
            // null data leaves the screen unchanged.
            if (data != null) {
                ((ClaimListDetailActivity) getActivity()).loadDetail();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout, and every lookup in bindViews depends on that.
        bindViews();
    }

    /**
     * The camera button and the photo list button share this listener, which branches on the view
     * id. Both branches read claimData, and bindClaimData sets it at the end of bindViews, before
     * either button can be tapped.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cameraBtn) {
                Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
                cameraIntent.putExtra("carnoseq", claimData.getCarnoseq());
                cameraIntent.putExtra("claimacptno", claimData.getClaimacptno());
                cameraIntent.putExtra("photoTypeCd", "claim");
                startActivityForResult(cameraIntent, cameraRequestCode);
            } else if (id == R.id.photoListBtn) {
                Intent intent = new Intent(getActivity(), ClaimPhotoListActivity.class);
                intent.putExtra("photoTypeCd", "claim");
                intent.putExtra("carnoseq", claimData.getCarnoseq());
                intent.putExtra("claimacptno", claimData.getClaimacptno());
                startActivity(intent);
            }
        }
    };

    /**
     * Looks up the views, attaches every click handler and then binds the data. Nothing in this
     * method keeps view references across a recreated view, so it must run again whenever a new
     * view is inflated.
     */
    private void bindViews() {
        registerNumTV = (TextView) getView().findViewById(R.id.registerNumTV);
        stateTV = (TextView) getView().findViewById(R.id.stateTV);
        totalPriceTV = (TextView) getView().findViewById(R.id.totalPricaTV);

        partFlowLayout = (FlowLayout) getView().findViewById(R.id.flowLayout);
        priceClaimGrid = (GridLayout) getView().findViewById(R.id.priceClaimFL);
        claimListLayout = (LinearLayout) getView().findViewById(R.id.claimListSectionLL);
        claimList2Layout = (LinearLayout) getView().findViewById(R.id.claimList2SectionLL);
        photoListButton = (Button) getView().findViewById(R.id.photoListBtn);

        getView().findViewById(R.id.cameraBtn).setOnClickListener(onClickListener);
        photoListButton.setOnClickListener(onClickListener);

        // Each header tap flips its section between VISIBLE and GONE and swaps the arrow icon. Any
        // state other than VISIBLE, including INVISIBLE, is treated as hidden, so the next tap
        // shows the section.
        getView().findViewById(R.id.claimInfoTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) getView().findViewById(R.id.claimInfoSectionLL);
                ImageView imageView = (ImageView) getView().findViewById(R.id.claimIInfoIV);
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.arrow_down);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.arrow_up);
                }
            }
        });

        getView().findViewById(R.id.claimTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) getView().findViewById(R.id.claimSectionLL);
                ImageView imageView = (ImageView) getView().findViewById(R.id.claimIV);
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.arrow_down);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.arrow_up);
                }
            }
        });

        getView().findViewById(R.id.registerClaimBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterClaimContentActivity.class);
                // The claim number comes from the intent that launched the host, not from
                // claimData. The part list and claim info go through AppUtils.putCache under the
                // keys claimPartListData and claimInfo instead of extras, so the started screen
                // has to read those keys.
                intent.putExtra("claimacptno", getActivity().getIntent().getStringExtra("claimacptno"));
                AppUtils.putCache("claimPartListData", claimPartListData);
                AppUtils.putCache("claimInfo", claimData);
                startActivityForResult(intent, registerRequestCode);
            }
        });

        getView().findViewById(R.id.precessClaimBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterClaimHandlingActivity.class);
                intent.putExtra("claimacptno", getActivity().getIntent().getStringExtra("claimacptno"));
                AppUtils.putCache("claimPartListData", claimPartListData);
                AppUtils.putCache("claimInfo", claimData);
                startActivityForResult(intent, registerRequestCode);
            }
        });

        getView().findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClaimListDetailActivity) getActivity()).selectTab(1);
            }
        });

        bindClaimData();
    }

    private void bindClaimData() {
        // Both objects are read from the host on each call rather than passed in, so a reload in
        // the host only shows here once this method runs again.
        claimData = ((ClaimListDetailActivity) getActivity()).getClaimData();
        claimPartListData = ((ClaimListDetailActivity) getActivity()).getClaimPartList();

        // The accept date is converted from yyyyMMdd to yyyy-MM-dd, then joined by single spaces
        // with the acceptor name and the accept method name.
        registerNumTV.setText(DateUtil.convertFormat(claimData.getAccptdt()
                , "yyyyMMdd", "yyyy-MM-dd") + " "
                + claimData.getAccptnm() + " "
                + claimData.getAccptmethdnm());

        stateTV.setText(claimData.getProcsstatnm());

        // Each of the four render calls clears its container first, so a redraw replaces rows
        // instead of appending to them.
        showClaimParts();
        showClaimPartPrices();
        showClaimContents(claimPartListData.claimContents, claimListLayout);
        showClaimContents(claimPartListData.claimContents2, claimList2Layout);

        totalPriceTV.setText(StringUtils.formatNumber(claimData.getTotalprocsamt()));

        // The label and the picture count are joined by one space. With a piccnt of 3, the button
        // reads the label followed by " 3".
        photoListButton.setText(getString(R.string.claim_detail006) + " " + claimData.getPiccnt());
    }

    /**
     * Rebuilds the tag row from claimPart, inflating one item per entry that shows only the part
     * name.
     */
    private void showClaimParts() {
        partFlowLayout.removeAllViews();
        for (ClaimPartContents contents : claimPartListData.claimPart) {
            View view = View.inflate(getActivity(), R.layout.item_claim_part, null);
            TextView textView = (TextView) view.findViewById(R.id.tagTV);
            textView.setText(contents.getClaimpartnm());

            partFlowLayout.addView(view);
        }
    }

    /**
     * Rebuilds the price grid from claimPart2, with each cell showing the part name and its amount
     * formatted by StringUtils.formatNumber.
     */
    private void showClaimPartPrices() {
        priceClaimGrid.removeAllViews();
        for (ClaimPartContents contents : claimPartListData.claimPart2) {
            View view = View.inflate(getActivity(), R.layout.item_claim_part_price, null);
            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
            // The spec overload that takes a weight only exists from API 21. Older devices
            // therefore get no column weight and keep only the zero width set below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            }
            // A zero width lets the weight of 1 with FILL alignment split the free space evenly
            // between the columns, instead of sizing each cell by its content.
            param.width = 0;
            view.setLayoutParams(param);
            TextView tagTV = (TextView) view.findViewById(R.id.tagTV);
            TextView priceTV = (TextView) view.findViewById(R.id.claimPriceTV);
            tagTV.setText(contents.getClaimpartnm());
            priceTV.setText(StringUtils.formatNumber(contents.getClaimpartamt()));

            priceClaimGrid.addView(view);
        }
    }

    /**
     * Holds the fragment and the layout that the row was added to. The dialog's confirm listener
     * uses that layout to tell which list the row came from.
     */
    class DeleteClickListener implements View.OnClickListener {
        final ClaimDetailFragment fragment;
        final LinearLayout layout;

        DeleteClickListener(ClaimDetailFragment fragment, LinearLayout layout) {
            this.fragment = fragment;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // The tag is the ClaimPartContents that showClaimContents attached to this close
            // button, so the delete always targets the row that was tapped.
            final ClaimPartContents contents = (ClaimPartContents) v.getTag();
            DialogUtils.showConfirm(v.getContext(), "", "삭제 하시겠습니까?"
                    , new DeleteConfirmListener(this, contents), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

        }
    }

    class DeleteConfirmListener implements DialogInterface.OnClickListener {
        final DeleteClickListener clickListener;
        final ClaimPartContents contents;

        DeleteConfirmListener(DeleteClickListener clickListener, ClaimPartContents contents) {
            this.clickListener = clickListener;
            this.contents = contents;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // entries of the first list are of type CLAIMACPR01, all others CLAIMACPR02
            if (clickListener.layout == clickListener.fragment.claimListLayout) {
                clickListener.fragment.deleteClaimContents(contents, "CLAIMACPR01");
            } else {
                clickListener.fragment.deleteClaimContents(contents, "CLAIMACPR02");
            }
        }
    }

    /**
     * Shows progress, then posts the site code, claim number, content type and registration time.
     * On success it updates only the local list that matches claimType, then redraws. A failure
     * only logs the response code, so the lists stay as they were.
     */
    private void deleteClaimContents(final ClaimPartContents target, final String claimType) {

        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("claimacptno", target.getClaimacptno());
        params.put("claimacpttype", claimType);
        params.put("acprdtm", target.getAcprdtm());

        postRequestCached(params, "https://app.example/inspect/pim/delClaimContents?", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {

                // If the server reports a failed result, the local lists stay unchanged, but
                // progress is still hidden below.
                if (AppUtils.isResultSuccess(getActivity(), result)) {
                    try {
                        LogUtils.logError("s : " + result);

                        JSONObject json = new JSONObject(result);
                        JSONObject optionsObject = json.getJSONObject("resultSet");
                        // The toast text is resultSet.resultmsg. If either key is missing, a
                        // JSONException is thrown and caught below, so no entry is removed and the
                        // lists are not redrawn.
                        Toast.makeText(getActivity(), optionsObject.getString("resultmsg").toString(), Toast.LENGTH_SHORT).show();

                        // drop the deleted entry, matched by its registration time
                        if ("CLAIMACPR01".equalsIgnoreCase(claimType)) {
                            for (ClaimPartContents contents : claimPartListData.claimContents) {
                                // Only the first entry whose acprdtm equals the target's, ignoring
                                // case, is removed. The break is required because continuing the
                                // for-each after remove would throw
                                // ConcurrentModificationException from the ArrayList iterator.
                                if (contents.getAcprdtm().equalsIgnoreCase(target.getAcprdtm())) {
                                    claimPartListData.claimContents.remove(contents);
                                    break;
                                }
                            }
                        } else {
                            for (ClaimPartContents contents : claimPartListData.claimContents2) {
                                if (contents.getAcprdtm().equalsIgnoreCase(target.getAcprdtm())) {
                                    claimPartListData.claimContents2.remove(contents);
                                    break;
                                }
                            }
                        }


                        // Both lists are redrawn even though only one changed. This also rebuilds
                        // every row's delete listener from the updated lists.
                        showClaimContents(claimPartListData.claimContents, claimListLayout);
                        showClaimContents(claimPartListData.claimContents2, claimList2Layout);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Reached after a success, a server-reported failure or a caught JSON error alike,
                // so the progress indicator never stays up after a response.
                hideProgress();
            }

            @Override
            public void onFailure(int responseCode) {
                hideProgress();
                LogUtils.logError("error : " + responseCode);
            }
        });
    }

    /**
     * Clears the layout and adds one row per entry, showing the registration time with the
     * registrant name and the content text. An empty list leaves the layout empty, and a null list
     * throws NullPointerException at size().
     */
    private void showClaimContents(ArrayList<ClaimPartContents> list, LinearLayout layout) {
        layout.removeAllViews();

        if (list.size() > 0) {
            for (ClaimPartContents contents : list) {
                View view = View.inflate(getActivity(), R.layout.item_claim, null);

                TextView timeNameTV = (TextView) view.findViewById(R.id.timeNameTV);
                TextView claimContentTV = (TextView) view.findViewById(R.id.claimContentTV);
                RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.closeBtn);

                timeNameTV.setText(contents.getAcprdtm() + " " + contents.getRegnm());
                claimContentTV.setText(contents.getClaimcontents());
                closeBtn.setTag(contents);

                layout.addView(view);

                // Each row gets its own listener bound to this layout, which is how the delete
                // path later decides between the two content types.
                closeBtn.setOnClickListener(new DeleteClickListener(this, layout));
            }
        }
    }

}
