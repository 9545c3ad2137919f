/*
 * Lets the user add claim content text to one claim acceptance. On start it reads the cached
 * ClaimPartListData and the intent's claimacptno. It shows the checked claim parts as tags and the
 * existing content entries as a list whose entries can be deleted. It then fetches the part list
 * from the server into selectedPartList. The select button opens
 * ClaimRegisterCatalogChiceActivity, and an OK result there replaces selectedPartList from the
 * cache and redraws the tags. The OK button posts the text, the opening timestamp and
 * selectedPartList, then closes with RESULT_OK once the server reports success.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.model.ClaimPartContents;
import com.normetec.inspect.reservation.model.ClaimPartListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//차량클레임등록 > 클레임내용등록
public class RegisterClaimContentActivity extends BaseDrawerActivity {
    private FlowLayout flowLayout;
    private LinearLayout claimListSection;
    private EditText contentEditText;

    /**
     * Taken from the app cache under "claimPartListData". A successful delete removes the entry
     * from its claimContents list directly instead of reloading.
     */
    private ClaimPartListData claimPartListData;
    /**
     * Read once from the intent. Sent on save and passed on to the part picker.
     */
    private String claimAcptNo;

    /**
     * Fixed when the screen opens as date, a space, then time. The same string is shown in the
     * writer line and sent as acprdtm on save, so a save carries the opening time, not the time OK
     * was tapped.
     */
    private String acprDtm; //접수일시
    /**
     * The parts sent on save. The server fetch fills it first, then a picker result replaces it
     * whole; the tags drawn at start come from the cached claimPart list instead.
     */
    private ArrayList<ClaimPartContents> selectedPartList = new ArrayList<>();

    /**
     * Passed to startActivityForResult and compared in onActivityResult, so only this picker's
     * result is handled.
     */
    private int requestCode = 100;



    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        setLayoutResId( R.layout.claim_register_content_pop );
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate so the findViewById calls see the layout set just before it.
        initViews();
    }
    private void initViews() {
        flowLayout = ( FlowLayout ) findViewById( R.id.flowLayout );
        claimListSection = ( LinearLayout ) findViewById( R.id.claimListSectionLL );
        contentEditText = ( EditText ) findViewById( R.id.contentET );

        TextView titleText = ( TextView ) findViewById( R.id.titleText );
        TextView writerTV = (TextView) findViewById( R.id.writerTV );

        titleText.setText( R.string.claim_detail004 );
        acprDtm = DateUtil.getToday() + " " + DateUtil.getCurrentTime();
        writerTV.setText( acprDtm + " " + UserInfoData.getInstance().getOrgnm() + " " + UserInfoData.getInstance().getUsernm());

        // If nothing is cached under this key, the claimPart dereference below throws.
        claimPartListData = ( ClaimPartListData ) AppUtils.getCache( "claimPartListData" );

        claimAcptNo = getIntent().getStringExtra( "claimacptno" );

        findViewById( R.id.selectBtn ).setOnClickListener( clickListener );
        findViewById(R.id.closebtn ).setOnClickListener( clickListener );
        findViewById(R.id.cancelBtn).setOnClickListener( clickListener );
        findViewById(R.id.okBtn).setOnClickListener( clickListener );

        // The initial tags and entries come from the cache. The server fetch below only fills
        // selectedPartList and does not redraw anything.
        showSelectedParts( claimPartListData.claimPart );
        showClaimContents( claimPartListData.claimContents, claimListSection );

        loadClaimParts();
    }


    //클레임부위 카탈로그 정보 조회
    private void loadClaimParts() {
        // Each callback calls dismissLoading, so the indicator closes on both success and failure.
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put("sitecd", UserInfoData.getInstance().getSitecd());    //고객사코드
        map.put( "claimacptno", getIntent().getStringExtra( "claimacptno" ) );
        // Fixed acceptance type for the content screen; the handling screen sends CLAIMACPR02 for
        // the same fields.
        map.put( "claimacpttype", "CLAIMACPR01" );

        String url = "https://app.example/inspect/pim/getClaimPart?";
        getAsync(map, url, new ResponseCallback() {
            @Override
            public void onFailure( int errorCode ) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess( String s ){

                try {
                    // On a non-success result, selectedPartList keeps its previous contents.
                    if (AppUtils.isResultSuccess(RegisterClaimContentActivity.this, s)) {
                        JSONObject response = new JSONObject(s);
                        JSONObject resultSet = response.getJSONObject("resultSet");
                        JSONArray jsonArray = resultSet.getJSONArray("claimPart");
                        Gson jsonMapper = new Gson();

                        // Cleared first so that a repeated fetch replaces the parts instead of
                        // appending duplicates.
                        selectedPartList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into a JSON string and mapped by
                            // Gson onto ClaimPartContents, keeping server order.
                            ClaimPartContents claimPartContents = jsonMapper.fromJson( jsonArray.get( i ).toString(), ClaimPartContents.class);
                            selectedPartList.add(claimPartContents);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the indicator also closes when parsing throws.
                dismissLoading();
            }
        });
    }


    //클레임 부위 리스트 출력
    private void showSelectedParts( ArrayList<ClaimPartContents> dataList ) {
        // Clears the old tags so that redrawing after a picker result does not stack them.
        flowLayout.removeAllViews();

        for( ClaimPartContents contents : dataList ) {
            // Only parts flagged "Y", in either case, get a tag; a null flag fails
            // equalsIgnoreCase and is skipped. For example, flags Y, N and y give two tags.
            if( "Y".equalsIgnoreCase( contents.getChkflag() ) ) {
                View itemPartView = View.inflate( this, R.layout.item_claim_part, null );
                TextView tagTV = ( TextView ) itemPartView.findViewById( R.id.tagTV );
                tagTV.setText( contents.getClaimpartnm() );

                flowLayout.addView( itemPartView );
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
                // Stores the entry on its close button so the shared listener below can find which
                // entry to delete.
                closeBtn.setTag(contents);

                listLayout.addView(claimItemView);
                closeBtn.setOnClickListener( new View.OnClickListener()
                {
                    public void onClick( View v )
                    {
                        ClaimPartContents partContents = (ClaimPartContents)v.getTag();
                        deleteClaimContent( partContents );
                    }
                } );

            }
        }
    }



    //클레임 내용 삭제
    private void deleteClaimContent( ClaimPartContents partContents ) {
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put( "sitecd", UserInfoData.getInstance().getSitecd() );
        map.put( "claimacptno", partContents.getClaimacptno() );//오더번호
        map.put( "claimacpttype", "CLAIMACPR01" );
        // The entry's acprdtm picks which content of this acceptance the server deletes; the local
        // removal below matches on the same field.
        map.put( "acprdtm", partContents.getAcprdtm() );//접수일시

        String url = "https://app.example/inspect/pim/delClaimContents?";
        postAsync( map, url, new ResponseCallback() {

            public void onSuccess( String s ){
                if( AppUtils.isResultSuccess( RegisterClaimContentActivity.this, s ) ) {
                    try {
                        LogUtils.logError("s : " + s);
                        JSONObject response = new JSONObject( s );
                        JSONObject resultSet = response.getJSONObject( "resultSet" );
                        Toast.makeText( RegisterClaimContentActivity.this, resultSet.getString("resultmsg").toString(), Toast.LENGTH_SHORT).show();

                        // Removes only the first local entry whose acprdtm matches, ignoring case.
                        // The break stops the for-each right after remove, which would otherwise
                        // risk a ConcurrentModificationException. For example, with entries at
                        // 10:00 and 11:00, deleting 11:00 leaves the 10:00 entry.
                        for( ClaimPartContents contents : claimPartListData.claimContents ) {
                            if( contents.getAcprdtm().equalsIgnoreCase( partContents.getAcprdtm() ) ) {
                                claimPartListData.claimContents.remove( contents );
                                break;
                            }
                        }

                        // Rebuilds the list views and their delete listeners from the updated
                        // list.
                        showClaimContents(claimPartListData.claimContents, claimListSection);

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


    //클레임 내용 저장
    private void saveClaimContent() {
        showLoading();

        HashMap<String, String> map = new HashMap<>();
        Gson jsonMapper = new Gson();

        try {
            JSONObject obj = new JSONObject();
            JSONObject claiminfoobj = new JSONObject();
            JSONObject devicecdobj = new JSONObject();

            claiminfoobj.put("sitecd",UserInfoData.getInstance().getSitecd());//고객사코드
            claiminfoobj.put("claimacptno",claimAcptNo);//오더번호
            claiminfoobj.put("claimacpttype","CLAIMACPR01");
            // Trimmed text; nothing checks for emptiness, so a blank box sends an empty string.
            claiminfoobj.put( "claimcontents", contentEditText.getEditableText().toString().trim() );//클레임내용
            claiminfoobj.put("regid",UserInfoData.getInstance().getUserid());//사용자 아이디
            claiminfoobj.put("acprdtm", acprDtm );//접수일시

            // claiminfo goes in as a JSON string, not a nested object, so dsparam carries JSON
            // inside JSON.
            obj.put("claiminfo", claiminfoobj.toString() );

            // Gson serialises the part list and JSONArray re-parses it, so it can sit under the
            // CLAIMPART01 key of an org.json object.
            String partString = jsonMapper.toJson( selectedPartList );

            devicecdobj.put("CLAIMPART01",new JSONArray(partString) );
            obj.put("devicecdlist", devicecdobj.toString() );

            // The whole payload travels as the single form field dsparam.
            map.put( "dsparam", obj.toString() );

            LogUtils.logErrorWithTag( "map : ", map.toString() );

            String url = "https://app.example/inspect/pim/uptClaimAcptMobile?";
            postAsync( map, url, new ResponseCallback() {
                @Override
                public void onFailure( int errorCode ) {
                    dismissLoading();
                    LogUtils.logError( "error : " + errorCode );
                }

                @Override
                public void onSuccess( String s ) {
                    try {
                        if (AppUtils.isResultSuccess(RegisterClaimContentActivity.this, s)) {
                            JSONObject response = new JSONObject(s);
                            LogUtils.logErrorWithTag("s : ", s);

                            // The screen closes only on a success result; on failure it stays open
                            // and the typed text is kept.
                            setResult(RESULT_OK );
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

    /**
     * One listener serves all four buttons, which are told apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            switch( v.getId() ) {
                case R.id.selectBtn:
                    Intent intent = new Intent( RegisterClaimContentActivity.this, ClaimRegisterCatalogChiceActivity.class );
                    intent.putExtra( "claimacptno", claimAcptNo );
                    // Tells the picker which acceptance type to list parts for.
                    intent.putExtra( "claimacpttype", "CLAIMACPR01" );
                    startActivityForResult( intent, requestCode );
                    break;

                case R.id.okBtn:
                    saveClaimContent();
                    break;

                case R.id.closebtn:
                // Both close buttons finish without setting a result.
                case R.id.cancelBtn:
                    finish();
                    break;
            }
        }
    };



    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Both the result code and this screen's request code must match; a cancelled picker
        // leaves the selection as it was.
        if( Activity.RESULT_OK == resultCode ) {
            if( this.requestCode == requestCode ) {
                LogUtils.logError( "Result Intent Data : " + data );

                selectedPartList.clear();
                // The picker's list is read from the cache key "partData"; the result intent is
                // only logged.
                selectedPartList.addAll( ((ArrayList<ClaimPartContents>) AppUtils.getCache("partData")) ) ;

                // Redraws only the tags; the content list is not touched.
                showSelectedParts( selectedPartList );
            }
        }
    }
}
