/*
 * Lets the user record claim handling: a price per checked claim part, a text entry, and deletion
 * of earlier handling entries, for one claim acceptance. The screen opens from the cached
 * ClaimPartListData handling lists claimPart2 and claimContents2. It then fetches the server's
 * part list into selectedPartList. A picker result replaces selectedPartList and rebuilds the
 * price grid from it. On OK, amounts typed in the grid are copied into the matching
 * selectedPartList entries by part code, unchecked parts get "0", and everything is posted
 * together; a success result closes the screen with RESULT_OK.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.model.ClaimPartContents;
import com.normetec.inspect.reservation.model.ClaimPartListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterClaimHandlingActivity extends BaseDrawerActivity {

    /**
     * Holds one price item per checked part. Each child view is tagged with its ClaimPartContents
     * so the OK handler can match editors to parts by code.
     */
    private GridLayout priceClaimGrid;
    private LinearLayout claimListSection;
    private EditText contentEditText;
    private ClaimPartListData claimPartListData;

    private String claimAcptNo;

    private String acprDtm; //접수일시
    /**
     * The parts sent on save. The OK handler writes claimpartamt into these objects before
     * posting.
     */
    private ArrayList<ClaimPartContents> selectedPartList = new ArrayList<>();

    /**
     * Passed to startActivityForResult and compared in onActivityResult to pick out the picker's
     * result.
     */
    private int requestCode = 100;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        setLayoutResId( R.layout.claim_register_handling_pop );
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate so the view lookups find the layout set just before it.
        initViews();
    }
    private void initViews() {
        priceClaimGrid = ( GridLayout ) findViewById( R.id.priceClaimFL );
        claimListSection = ( LinearLayout ) findViewById(R.id.claimListSectionLL);
        contentEditText = ( EditText ) findViewById( R.id.contentET );

        TextView titleText = ( TextView ) findViewById( R.id.titleText );
        TextView writerTV = (TextView) findViewById( R.id.writerTV );

        titleText.setText( R.string.claim_detail007 );
        acprDtm = DateUtil.getToday() + " " + DateUtil.getCurrentTime();
        writerTV.setText( acprDtm + " " + UserInfoData.getInstance().getOrgnm() + " " + UserInfoData.getInstance().getUsernm());

        // If nothing is cached under this key, the claimPart2 dereference below throws.
        claimPartListData = ( ClaimPartListData ) AppUtils.getCache( "claimPartListData" );

        claimAcptNo = getIntent().getStringExtra( "claimacptno" );

        findViewById(R.id.selectBtn).setOnClickListener( clickListener );
        findViewById(R.id.closebtn ).setOnClickListener( clickListener );
        findViewById(R.id.cancelBtn).setOnClickListener( clickListener );
        findViewById(R.id.okBtn).setOnClickListener( clickListener );

        // Handling uses the second pair of cached lists; the content screen draws claimPart and
        // claimContents.
        showPriceParts( claimPartListData.claimPart2 );
        showClaimContents( claimPartListData.claimContents2, claimListSection );

        // Fills only selectedPartList. The grid keeps showing the cached parts until a picker
        // result redraws it.
        loadClaimParts();
    }

    //클레임부위 카탈로그 정보 조회
    private void loadClaimParts() {
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put("sitecd", UserInfoData.getInstance().getSitecd());    // 고객사 코드
        map.put( "claimacptno", getIntent().getStringExtra( "claimacptno" ) );
        // Fixed acceptance type for handling; the same code is sent on delete, save and to the
        // picker.
        map.put( "claimacpttype", "CLAIMACPR02" );

        String url = "https://app.example/inspect/pim/getClaimPart?";
        getAsync(map, url, new ResponseCallback() {

            @Override
            public void onSuccess( String s ){
                try {
                    // On a non-success result, selectedPartList keeps its previous contents.
                    if (AppUtils.isResultSuccess(RegisterClaimHandlingActivity.this, s)) {
                        JSONObject response = new JSONObject(s);
                        JSONObject resultSet = response.getJSONObject("resultSet");
                        JSONArray jsonArray = resultSet.getJSONArray("claimPart");
                        Gson jsonMapper = new Gson();

                        // Cleared so that a repeated fetch replaces the parts instead of appending
                        // to them.
                        selectedPartList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a JSON string and mapped by Gson
                            // onto ClaimPartContents, keeping server order.
                            ClaimPartContents claimPartContents = jsonMapper.fromJson( jsonArray.get( i ).toString(), ClaimPartContents.class);
                            selectedPartList.add(claimPartContents);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the indicator closes even when parsing throws.
                dismissLoading();
            }

            @Override
            public void onFailure( int errorCode ) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }


    //클레임 부위별 금액 입력 리스트 출력
    private void showPriceParts(ArrayList<ClaimPartContents> dataList ) {
        // Clears old items so that a redraw after a picker result does not stack them.
        priceClaimGrid.removeAllViews();

        for( ClaimPartContents contents : dataList ) {
            // Only parts flagged "Y", in either case, get a price item; a null flag is skipped.
            if( "Y".equalsIgnoreCase( contents.getChkflag() ) ) {
                View itemPartView = View.inflate( this, R.layout.item_claim_part_price, null );

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // An undefined column with weight 1.0 and width 0 makes the items share the
                    // row width equally. The weighted spec is applied only on API 21 and above;
                    // below that only the zero width is set.
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1.0f);
                }
                params.width = 0;

                itemPartView.setLayoutParams(params);
                // The OK handler reads this tag to learn which part an editor belongs to.
                itemPartView.setTag( contents );

                TextView tagTV = ( TextView ) itemPartView.findViewById( R.id.tagTV );
                TextView claimPriceTV = ( TextView ) itemPartView.findViewById( R.id.claimPriceTV );
                PriceEditText claimPriceET = ( PriceEditText ) itemPartView.findViewById( R.id.claimPriceET );

                tagTV.setText( contents.getClaimpartnm() );
                claimPriceTV.setVisibility( View.GONE );
                claimPriceET.setVisibility( View.VISIBLE );
                // Fills the editor with the stored amount formatted by StringUtils.formatNumber.
                // The plain text view is hidden because this screen edits amounts.
                claimPriceET.setText( StringUtils.formatNumber( contents.getClaimpartamt() ) );

                priceClaimGrid.addView( itemPartView );
                priceClaimGrid.setTag( contents );
            }
        }
    }

    //클레임 내용 리스트 출력
    private void showClaimContents( final ArrayList<ClaimPartContents> dataList, LinearLayout listLayout ) {
        listLayout.removeAllViews();
        // An empty list leaves the section blank after the clear above.
        if( dataList.size() > 0 ) {
            for( ClaimPartContents contents : dataList ) {

                View claimItemView = View.inflate(this, R.layout.item_claim, null);
                final TextView timeNameTV = (TextView) claimItemView.findViewById(R.id.timeNameTV);
                TextView claimContentTV = (TextView) claimItemView.findViewById(R.id.claimContentTV);
                RelativeLayout closeBtn = (RelativeLayout) claimItemView.findViewById(R.id.closeBtn);

                timeNameTV.setText(contents.getAcprdtm() + " " + contents.getRegnm());
                claimContentTV.setText(contents.getClaimcontents());
                // Stores the entry on its close button so the listener can find which entry to
                // delete.
                closeBtn.setTag(contents);

                listLayout.addView(claimItemView);
                closeBtn.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        ClaimPartContents partContents = (ClaimPartContents)v.getTag();
                        deleteClaimContent( partContents );
                    }
                } );

            }
        }
    }


    //클레임내용 삭제
    private void deleteClaimContent( ClaimPartContents partContents ) {
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put( "sitecd", UserInfoData.getInstance().getSitecd() );
        map.put( "claimacptno", partContents.getClaimacptno() );
        map.put( "claimacpttype", "CLAIMACPR02" );
        // The entry's acprdtm picks the handling entry to delete; the local removal matches on the
        // same field.
        map.put( "acprdtm", partContents.getAcprdtm() );

        String url = "https://app.example/inspect/pim/delClaimContents?";
        postAsync( map, url, new ResponseCallback() {

            public void onSuccess( String s ){
                if( AppUtils.isResultSuccess( RegisterClaimHandlingActivity.this, s ) ) {
                    try {
                        LogUtils.logError("s : " + s);
                        JSONObject response = new JSONObject( s );
                        JSONObject resultSet = response.getJSONObject( "resultSet" );
                        Toast.makeText( RegisterClaimHandlingActivity.this, resultSet.getString("resultmsg").toString(), Toast.LENGTH_SHORT).show();

                        // Removes only the first handling entry whose acprdtm matches, ignoring
                        // case. The break leaves the for-each right after remove, which would
                        // otherwise risk a ConcurrentModificationException.
                        for( ClaimPartContents contents : claimPartListData.claimContents2 ) {
                            if( contents.getAcprdtm().equalsIgnoreCase( partContents.getAcprdtm() ) ) {
                                claimPartListData.claimContents2.remove( contents );
                                break;
                            }
                        }

                        // Rebuilds the entry views and their delete listeners from the updated
                        // list.
                        showClaimContents(claimPartListData.claimContents2, claimListSection);

                    } catch( JSONException e ) {
                        e.printStackTrace();
                    }
                }

                // Runs whether or not the result was a success.
                dismissLoading();
            }

            @Override
            public void onFailure( int statusCode ) {
                dismissLoading();
                LogUtils.logError( "error : " + statusCode );
            }
        });

    }


    //클레임 처리 내용 저장
    private void saveClaimProcessing() {
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        Gson jsonMapper = new Gson();

        try {
            JSONObject obj = new JSONObject();
            JSONObject claiminfoobj = new JSONObject();
            JSONObject devicecdobj = new JSONObject();

            claiminfoobj.put("sitecd",UserInfoData.getInstance().getSitecd());//고객사코드
            claiminfoobj.put("claimacptno",claimAcptNo);//오더번호
            claiminfoobj.put("claimacpttype","CLAIMACPR02");
            // Trimmed text; nothing checks for emptiness, so a blank box sends an empty string.
            claiminfoobj.put( "claimcontents", contentEditText.getEditableText().toString().trim() );//클레임내용
            claiminfoobj.put("regid",UserInfoData.getInstance().getUserid());//사용자 아이디
            // Both regid and uptid carry the current user's id.
            claiminfoobj.put("uptid",UserInfoData.getInstance().getUserid());//사용자 아이디
            claiminfoobj.put("acprdtm", acprDtm );//접수일시

            // claiminfo is embedded as a JSON string, so dsparam holds JSON inside JSON.
            obj.put("claiminfo", claiminfoobj.toString() );

            // Serialised after the OK handler has written amounts, so the posted parts carry the
            // typed prices.
            String partString = jsonMapper.toJson( selectedPartList );

            // Re-parsed into a JSONArray so the list sits under the CLAIMPART02 key.
            devicecdobj.put("CLAIMPART02",new JSONArray(partString) );
            obj.put("devicecdlist", devicecdobj.toString() );

            map.put( "dsparam", obj.toString() );

            LogUtils.logErrorWithTag( "map : ", map.toString() );

            String url = "https://app.example/inspect/pim/uptClaimProcMobile?";
            postAsync( map, url, new ResponseCallback() {
                @Override
                public void onFailure( int errorCode ) {
                    dismissLoading();
                    LogUtils.logError( "error : " + errorCode );
                }

                @Override
                public void onSuccess( String s ){
                    try {
                        if (AppUtils.isResultSuccess(RegisterClaimHandlingActivity.this, s)) {
                            JSONObject response = new JSONObject(s);
                            LogUtils.logErrorWithTag("s : ", s);
                            // Closes only on success; on failure the typed text and amounts remain
                            // on screen.
                            setResult(RESULT_OK);
                            finish();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dismissLoading();
                }
            });

        } catch( JSONException e ) {
            e.printStackTrace();
        }

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            switch( v.getId() ) {
                case R.id.selectBtn:
                    // Sends the acceptance number and type so the picker lists this acceptance's
                    // handling parts.
                    Intent intent = new Intent( RegisterClaimHandlingActivity.this, ClaimRegisterCatalogChiceActivity.class );
                    intent.putExtra( "claimacptno", claimAcptNo );
                    intent.putExtra( "claimacpttype", "CLAIMACPR02" );
                    startActivityForResult( intent, requestCode );
                    break;

                case R.id.okBtn:
                    //선택된 부위는 입력 금액 반영, 미선택 부위는 0
                    for( int i = 0; i < selectedPartList.size(); i++ ) {
                        if( "Y".equalsIgnoreCase( selectedPartList.get( i ).getChkflag() ) ) {
                            for( int j = 0; j < priceClaimGrid.getChildCount(); j++ ) {
                                View itemView = priceClaimGrid.getChildAt( j );
                                // showPriceParts tags every child it adds, so each grid item has
                                // part data here.
                                ClaimPartContents viewPartData = ( ClaimPartContents ) itemView.getTag();
                                LogUtils.logError( "viewPartData : " + viewPartData );

                                PriceEditText claimPriceET = ( PriceEditText ) itemView.findViewById( R.id.claimPriceET );

                                // Matching is by part code, ignoring case, because the grid may
                                // have been drawn from the cache while selectedPartList came from
                                // the server.
                                if( viewPartData.getClaimpartcd().equalsIgnoreCase( selectedPartList.get( i ).getClaimpartcd() ) ) {
                                    selectedPartList.get( i ).setClaimpartamt( claimPriceET.getCurrent() );
                                }
                            }
                        } else {
                            selectedPartList.get( i ).setClaimpartamt( "0" );
                        }
                    }
                    // Saves only after amounts are written into selectedPartList, because the save
                    // serialises that list.
                    saveClaimProcessing();
                    break;

                case R.id.closebtn:
                case R.id.cancelBtn:
                    // Both close buttons finish without setting a result.
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        if( Activity.RESULT_OK == resultCode ) {
            // Both the result code and this screen's request code must match; a cancelled picker
            // changes nothing.
            if( this.requestCode == requestCode ) {
                selectedPartList.clear();
                // The picker's list is read from the cache key "partData".
                selectedPartList.addAll( ( ( ArrayList< ClaimPartContents > ) AppUtils.getCache( "partData" ) ) );
                // Rebuilds the grid from the new parts' stored amounts, so amounts typed in the
                // old editors are not kept.
                showPriceParts( selectedPartList );
            }
        }
    }

}
