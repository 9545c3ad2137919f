/*
 * Shows the extended-warranty detail for one reservation acceptance and lets the user move on to
 * the warranty update screen. onCreate sets the layout id, then setupListeners wires the save
 * button, looks up the views in initViews and calls requestDetail. requestDetail sends the
 * organisation id, the acceptance sequence taken from the launching Intent and the user id, maps
 * the "resultSet" object of the reply to ExtendedWarrantyInfo with Gson, and passes it to
 * bindInfo. bindInfo fills the text views, rebuilds the accident history rows and stores
 * photoPath, carNoSeq, carNo and extTypeCode, which onClick later reads to open the certificate
 * viewer, the accident inquiry popup, the performance-check registration or the dialer. When the
 * update screen returns RESULT_OK, onActivityResult requests the detail again.
 */
package com.normetec.inspect.reservation.extendedwarranty.activity;

import com.normetec.inspect.reservation.network.ResponseCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.model.ExtendedWarrantyInfo;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 연장보증 상세정보 조회 및 연장보증 수정 화면 이동
 */
public class ExtendedWarrantyDetailActivity extends BaseDrawerActivity implements View.OnClickListener {


    /**
     * The text views from here on are looked up once in initViews and only written by bindInfo, so
     * bindInfo must not run before initViews.
     */
    private TextView extTypeName;  // 연장 유형명
    private TextView extAmount;  // 연장 금액
    private TextView guaranteeTerm;  //  보증 기간
    private TextView guaranteeDriveDistance; // 보증 주행거리
    private TextView maintenanceDate;  // 정비 일자
    private TextView maintenanceDriveDistance; // 정비 주행거리
    private TextView salesDate; // 판매 일자
    private TextView startDriveDistance; //시작 주행거리
    private TextView dpstTypeName; // 공탁유형명
    private TextView racarNo;
    private TextView carNoText; // 차량번호
    private TextView carTypeName; // 차종명
    private TextView previousCarNo;  // 이전차량번호
    private TextView alertSection; // 연장보증 미가입 안내
    private TextView lossCountText; // 전손 건수
    private TextView theftCountText; // 침수 건수
    private TextView floodCountText; // 도난 건수
    private TextView diagnosisInspectorName; // 진단 검사원 명
    private TextView acceptName; // 접수자명
    private TextView acceptDate; // 접수 날짜
    private TextView saleOrgName; // 영업소 명
    private TextView saleName; // 판매자명
    private TextView saleTel; // 판매자 번호
    private TextView saleAddress; // 판매자 주소
    /**
     * Fetched again from the system service on each bindInfo call rather than in initViews.
     */
    private LayoutInflater inflater; // 보험이력 행 생성용 inflater
    /**
     * Its tag holds the seller phone number set in bindInfo, and onClick reads the number back
     * from the tag instead of from saleTel.
     */
    private Button callButton;  // 전화하기 버튼

    private LinearLayout resultSection; // 연장보증 정보 레이아웃

    /**
     * Replaced by each successful detail response and stays null until the first one arrives.
     */
    private ExtendedWarrantyInfo warrantyInfo; // 연장보증 상세 정보
    /**
     * Stored trimmed by bindInfo and still null before the first response, which is why the
     * certificate button checks both null and blank.
     */
    private String photoPath; // 인증서 사진 경로

    private Button saveButton; // 연장보증 가입/변경 버튼

    /**
     * Sent as the "carnoseq" extra to both the accident inquiry popup and the performance-check
     * registration screen.
     */
    private String carNoSeq;

    /**
     * 보험이력 UI
     */
    private TextView accidentUpdateDate; // 보험이력 업데이트 날짜
    private TextView makerName; // 제조사명
    private TextView modelName; // 모델명
    private TextView detailModelName; // 세부모델명
    private TextView gradeName;  // 등급명
    private TextView dtlGradeName; // 세부 등급명
    private TextView vinNo; // 차대번호
    private TextView driveDistance; // 차량 주행거리
    private TextView primaryUser;
    private TextView yearMonth; // 연식
    private TextView fuelName; // 연료명
    private TextView colorName; // 색상명
    private TextView transmissionName; // 변속기명
    private TextView totalCheckDistance; // 전체 점검거리
    private TextView firstRegDate; // 최초 등록일자
    private TextView availPeriod; // 유효기간
    private TextView structureChange; // 구조변경 여부
    private TextView specialNote; // 특기사항 내용

    // 메모 필드
    private TextView outerMemo; // 외부 메모
    private TextView mainDeviceMemo; // 주요장치 메모

    // 상품 정보 영역
    private LinearLayout productTopLayout;
    private ImageView productIcon;
    private LinearLayout productSection;
    private TextView dutyTypeName; // 업무 유형명
    private TextView pifOrgId;


    // 차량 정보 영역
    private LinearLayout carInfoTopLayout;
    private ImageView carInfoIcon;
    private LinearLayout carInfoSection;

    // 성능 정보 영역
    private LinearLayout performanceTopLayout;
    private ImageView performanceIcon;
    private LinearLayout performanceSection;

    // 보험이력 행 목록
    private LinearLayout accidentListRow;

    // 판매자 정보 영역
    private LinearLayout sellerTopLayout;
    private ImageView sellerIcon;
    private LinearLayout sellerSection;

    // 고객 정보 영역
    private LinearLayout customerTopLayout;
    private ImageView customerIcon;
    // 보험이력 조회 버튼
    private Button accidentButton;

    //  성능점검 등록하기 버튼
    private Button performanceButton;

    // 인증서 보기 버튼
    private Button viewCertButton;

    // 닫기 버튼
    private ImageView closeImage;
    // 고객 정보
    private LinearLayout customerSection;
    private TextView custName;
    private TextView custTel;
    private TextView custAddress;

    // 펼치기 상태(늘어나는 좁아지는 부분 관련)
    private boolean productExpanded = true; // 상품정보 펼치기 상태 여부
    private boolean carInfoExpanded = true; // 차량정보 펼치기 상태 여부
    private boolean  performanceExpanded= true; // 성능정보 펼치기 상태 여부
    private boolean sellerExpanded = true; // 판매자 정보 펼치기 상태 여부
    private boolean customerExpanded=true; // 고객 정보 펼치기 상태 여부

    /**
     * Read from the Intent extra "rsvacptseq" on every requestDetail call and forwarded to the
     * accident inquiry popup.
     */
    private String acceptSeq;

    private String carNo;

    /**
     * A value that is blank after trimming means no extended-warranty product is registered, and
     * bindInfo switches the layout on that.
     */
    private String extTypeCode;

    /**
     * Both save-button paths start the update screen with this code, and onActivityResult reloads
     * the detail only when the returned code equals it.
     */
    private int requestCode = 100; // 연장보증 수정 화면 요청 코드



    /**
     * Copies one detail response into the views and into the fields that onClick uses later.
     * getPhotofullpath and getExttypecd must not return null, because trim would throw a
     * NullPointerException. requestDetail catches that exception, but then none of the later views
     * are filled. The method can run more than once, after a return from the update screen, so it
     * resets every value it shows instead of adding to earlier ones.
     */
    private void bindInfo(ExtendedWarrantyInfo warrantyInfo) {
        photoPath = warrantyInfo.getPhotofullpath().trim();
        carNoSeq = warrantyInfo.getCarnoseq();
        carNo = warrantyInfo.getCarno();
        extTypeCode = warrantyInfo.getExttypecd();
        // With no product, the result section is hidden and the alert text is shown, and the
        // button reads as a join action. Otherwise the result section is shown and the button
        // reads as a change action. Both labels open the same update screen.
        if ("".equals(extTypeCode.trim())) {
            resultSection.setVisibility(View.GONE);
            alertSection.setVisibility(View.VISIBLE);
            saveButton.setText("연장보증 상품 가입");
        } else {
            resultSection.setVisibility(View.VISIBLE);
            alertSection.setVisibility(View.GONE);
            saveButton.setText("연장보증 상품 변경");
        }
        // The dial action depends on this tag. If this line is removed, the tag stays null and the
        // call button always shows the no-number message.
        callButton.setTag(warrantyInfo.getSaletel());
        extTypeName.setText(warrantyInfo.getExttypenm());
        extAmount.setText(warrantyInfo.getExtamt());
        guaranteeTerm.setText(warrantyInfo.getGurntterm());
        guaranteeDriveDistance.setText(warrantyInfo.getGurntdrvdstnc());
        maintenanceDate.setText(warrantyInfo.getMatrtdt());
        maintenanceDriveDistance.setText(warrantyInfo.getMartdrvdstnc());
        salesDate.setText(warrantyInfo.getSalesdt());
        startDriveDistance.setText(warrantyInfo.getStrtdrvdstnc());
        dpstTypeName.setText(warrantyInfo.getDpsttypecdnm());
        racarNo.setText(warrantyInfo.getRacarno());
        carNoText.setText(warrantyInfo.getCarno());
        carTypeName.setText(warrantyInfo.getCartypenm());
        previousCarNo.setText(warrantyInfo.getPrvucarno());
        accidentUpdateDate.setText(warrantyInfo.getAcdtuptdtm());
        makerName.setText(warrantyInfo.getMakernm());
        modelName.setText(warrantyInfo.getMdlnm());
        detailModelName.setText(warrantyInfo.getDtlmdlnm());
        gradeName.setText(warrantyInfo.getGradnm());
        dtlGradeName.setText(warrantyInfo.getDtlgradnm());
        vinNo.setText(warrantyInfo.getVinno());
        driveDistance.setText(warrantyInfo.getDrivdstnc());
        primaryUser.setText(warrantyInfo.getPrimvr());
        yearMonth.setText(warrantyInfo.getYearmm());
        fuelName.setText(warrantyInfo.getFuelnm());
        colorName.setText(warrantyInfo.getColornm());
        transmissionName.setText(warrantyInfo.getTransmnm());
        totalCheckDistance.setText(warrantyInfo.getTotchkdstnc());

        // 날짜 포맷: "yyyyMMdd" → "yyyy-MM-dd"로 변경
        String formattedFirstRegDate = DateUtil.convertFormat(warrantyInfo.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd");
        firstRegDate.setText(formattedFirstRegDate);

        // 유효기간 날짜 포맷 변경 및 문자열 결합
        String formattedAvailPeriod = DateUtil.convertFormat(warrantyInfo.getStrtavaldt(), "yyyyMMdd", "yyyy-MM-dd") + " ~ "
                + DateUtil.convertFormat(warrantyInfo.getEndavaldt(), "yyyyMMdd", "yyyy-MM-dd");
        availPeriod.setText(formattedAvailPeriod);

        structureChange.setText(warrantyInfo.getStructchg());
        specialNote.setText(warrantyInfo.getSpclnote());

        outerMemo.setText(warrantyInfo.getMemoouter());
        mainDeviceMemo.setText(warrantyInfo.getMemomaindevc());

        dutyTypeName.setText(warrantyInfo.getDtytypenm());
        pifOrgId.setText(warrantyInfo.getPifildorgid());
        diagnosisInspectorName.setText(warrantyInfo.getDiagninsptnm());
        diagnosisDate.setText(warrantyInfo.getDiagndt());

        acceptName.setText(warrantyInfo.getAcptnm());
        // 접수일자 날짜 포맷 변경 "yyyyMMdd" → "yyyy-MM-dd"
        String formattedAcceptDate = DateUtil.convertFormat(warrantyInfo.getAcptdt(), "yyyyMMdd", "yyyy-MM-dd");
        acceptDate.setText(formattedAcceptDate);

        saleOrgName.setText(warrantyInfo.getSaleorgnm());
        saleName.setText(warrantyInfo.getSalenm());
        saleTel.setText(warrantyInfo.getSaletel());
        // 주소 정보 결합
        String formattedSaleAddress = warrantyInfo.getSalezip() + " " + warrantyInfo.getSaleaddr() + " " + warrantyInfo.getSaleaddrdtl();
        saleAddress.setText(formattedSaleAddress);

        custName.setText(warrantyInfo.getCustnm());
        custTel.setText(warrantyInfo.getCusttel());
        // Built the same way as the seller address above: zip, address and detail joined with
        // single spaces.
        String formattedCustAddress = warrantyInfo.getCustzip() + " " + warrantyInfo.getCustaddr() + " " + warrantyInfo.getCustaddrdtl();
        custAddress.setText(formattedCustAddress);

        // UI 업데이트 <- 보험이력
        accidentListRow.removeAllViews(); // 기존 보험이력 행 삭제

        inflater = (LayoutInflater) ExtendedWarrantyDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 보험이력 행 생성(반복문)
        for (int i = 0; i < warrantyInfo.getAcdtoccrhist().size(); i++) {
            LinearLayout acdLayout = (LinearLayout) inflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
            TextView dateText = (TextView) acdLayout.findViewById(R.id.accdentDate);
            TextView insurance = (TextView) acdLayout.findViewById(R.id.accdentPrice);
            TextView part = (TextView) acdLayout.findViewById(R.id.accdentpart);
            TextView labor = (TextView) acdLayout.findViewById(R.id.accdentlabor);
            TextView labor2 = (TextView)acdLayout.findViewById(R.id.accdentlabor2);

            // 날짜 포맷: yyyyMMdd → yyyy-MM-dd
            String formattedAcdtoccrdt = DateUtil.convertFormat(warrantyInfo.getAcdtoccrhist().get(i).getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd");
            dateText.setText(formattedAcdtoccrdt);
            insurance.setText(warrantyInfo.getAcdtoccrhist().get(i).getInsuramt());
            part.setText(warrantyInfo.getAcdtoccrhist().get(i).getPartamt());
            labor.setText(warrantyInfo.getAcdtoccrhist().get(i).getWageamt());
            labor2.setText(warrantyInfo.getAcdtoccrhist().get(i).getPantamt());
            // Each row is added to the container only after all five of its cells are filled.
            accidentListRow.addView(acdLayout);

        }
        // Each count is shown as a short Korean label followed by a space and the number from the
        // response.
        lossCountText.setText("전손 " + warrantyInfo.getTotlosscnt());
        theftCountText.setText("침수 " + warrantyInfo.getFloodcnt());
        floodCountText.setText("도난 " + warrantyInfo.getTheftcnt());

    }

    /**
     * Shows the message in an alert with an empty title and does nothing for an empty message.
     * Pressing the alert button also dismisses any loading indicator, so it can be called while
     * loading is still shown.
     */
    private void showMessage(String message) {
        if (message.isEmpty() || "".equals(message)) {
            return;
        }

        DialogUtils.showAlert(this, "", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ExtendedWarrantyDetailActivity.this.dismissLoading();
            }
        });
    }
    /**
     * Filled by bindInfo from the diagnosis date field, without the date reformatting used for the
     * other dates.
     */
    private TextView diagnosisDate; // 진단 날짜

    /**
     * Looks up every view held in a field by its layout id and registers this activity as the
     * click listener for the close image, the five section headers and the five buttons. onClick
     * then tells the sources apart by view id.
     */
    private void initViews() {
        // 닫기 버튼
        closeImage = (ImageView) findViewById(R.id.closebtn);
        closeImage.setOnClickListener(this);
        // 타이틀 텍스트
        TextView titleText = (TextView)findViewById(R.id.titleText);
        // 연장보증 정보 영역
        resultSection = (LinearLayout) findViewById(R.id.resultSection);
        extTypeName = (TextView) findViewById(R.id.exttypenm);
        extAmount = (TextView) findViewById(R.id.extamt);
        guaranteeTerm = (TextView) findViewById(R.id.gurntterm);
        guaranteeDriveDistance = (TextView) findViewById(R.id.gurntdrvdstnc);
        maintenanceDate = (TextView) findViewById(R.id.matrtdt);
        maintenanceDriveDistance = (TextView) findViewById(R.id.martdrvdstnc);
        salesDate = (TextView) findViewById(R.id.salesdt);
        startDriveDistance = (TextView) findViewById(R.id.strtdrvdstnc);
        dpstTypeName = (TextView) findViewById(R.id.dpsttypecdnm);
        racarNo = (TextView) findViewById(R.id.racarno);
        alertSection = (TextView) findViewById(R.id.alertSection);
        carNoText = (TextView) findViewById(R.id.carno);
        carTypeName = (TextView) findViewById(R.id.cartypenm);
        previousCarNo = (TextView) findViewById(R.id.prvucarno);
        lossCountText = (TextView) findViewById(R.id.cnttext1);
        View line1 = (View) findViewById(R.id.line1);
        theftCountText = (TextView)findViewById(R.id.cnttext2);
        View line2 = (View) findViewById(R.id.line2);
        floodCountText = (TextView)findViewById(R.id.cnttext3);


        LinearLayout accidentListLayout = (LinearLayout) findViewById(R.id.accdentlistlayout);
        ScrollView subScroll = (ScrollView) findViewById(R.id.subscroll);
        // Container that bindInfo clears and fills with one inflated row per accident history
        // entry.
        accidentListRow = (LinearLayout) findViewById(R.id.accdentlistrow);
        accidentUpdateDate = (TextView) findViewById(R.id.acdtuptdtm);
        makerName = (TextView) findViewById(R.id.makernm);
        modelName = (TextView) findViewById(R.id.mdlnm);
        detailModelName = (TextView) findViewById(R.id.dtlmdlnm);
        gradeName = (TextView) findViewById(R.id.gradnm);
        dtlGradeName = (TextView) findViewById(R.id.dtlgradnm);
        vinNo = (TextView) findViewById(R.id.vinno);
        driveDistance = (TextView) findViewById(R.id.drivdstnc);
        primaryUser = (TextView) findViewById(R.id.primvr);
        yearMonth = (TextView) findViewById(R.id.yearmm);
        fuelName= (TextView) findViewById(R.id.fuelnm);
        colorName = (TextView) findViewById(R.id.colornm);
        transmissionName = (TextView) findViewById(R.id.transmnm);
        totalCheckDistance = (TextView) findViewById(R.id.totchkdstnc);
        firstRegDate = (TextView) findViewById(R.id.fstregdt);
        availPeriod = (TextView) findViewById(R.id.strtavaldtendavaldt);
        structureChange= (TextView) findViewById(R.id.structchg);
        specialNote= (TextView) findViewById(R.id.spclnote);

        // 메모 필드
        outerMemo = (TextView)findViewById(R.id.memoouter);
        mainDeviceMemo = (TextView)findViewById(R.id.memomaindevc);


        dutyTypeName = (TextView)findViewById(R.id.dtytypenm);
        pifOrgId = (TextView)findViewById(R.id.pifildorgid);
        diagnosisInspectorName = (TextView) findViewById(R.id.diagninsptnm);
        diagnosisDate = (TextView)findViewById(R.id.diagndt);

        acceptName =(TextView) findViewById(R.id.acptnm);
        acceptDate = (TextView)findViewById(R.id.acptdt);
        TextView registerStateTV = (TextView) findViewById(R.id.registerStateTV);
        saleOrgName = (TextView) findViewById(R.id.saleorgnm);
        saleName = (TextView) findViewById(R.id.salenm);
        saleTel = (TextView) findViewById(R.id.saletel);
        saleAddress = (TextView) findViewById(R.id.salezipaddraddrdtl);
        // The customer body is looked up here, next to the seller fields, but the customer header
        // below toggles it.
        customerSection = (LinearLayout) findViewById(R.id.customerInfoSection);

        custName = (TextView)findViewById(R.id.custnm);
        custTel = (TextView)findViewById(R.id.custtel);
        custAddress = (TextView)findViewById(R.id.custzipaddraddrdtl);

        // 상품 정보 펼치기/접기
        productTopLayout = (LinearLayout) findViewById(R.id.productInfoTopLL);
        productIcon = (ImageView) findViewById(R.id.productInfoIV);
        productSection = (LinearLayout) findViewById(R.id.productSection);
        productTopLayout.setOnClickListener(this);

        // 차량 정보 펼치기/접기
        carInfoTopLayout = (LinearLayout) findViewById(R.id.carInfoTopLL);
        carInfoIcon = (ImageView) findViewById(R.id.carInfoIV);
        carInfoSection = (LinearLayout) findViewById(R.id.carInfoSection);
        carInfoTopLayout.setOnClickListener(this);


        // 성능 정보 펼치기/접기
        performanceTopLayout = (LinearLayout) findViewById(R.id.perfomanceInfoTopLL);
        performanceIcon = (ImageView) findViewById(R.id.perfomanceInfoIV);
        performanceSection = (LinearLayout) findViewById(R.id.performanceSection);
        performanceTopLayout.setOnClickListener(this);


        // 판매자 정보 펼치기/접기
        sellerTopLayout = (LinearLayout)findViewById(R.id.sellerInfoTopLL);
        sellerIcon = (ImageView) findViewById(R.id.sellerInfoIV);
        sellerSection = (LinearLayout) findViewById(R.id.seleerInfoSection);
        sellerTopLayout.setOnClickListener(this);

        // 고객 정보 펼치기/접기
        customerTopLayout = (LinearLayout) findViewById(R.id.customerInfoTopLL);
        customerIcon = (ImageView) findViewById(R.id.customerInfoIV);
        customerTopLayout.setOnClickListener(this);

        viewCertButton = (Button) findViewById(R.id.viewcarCert);
        viewCertButton.setOnClickListener(this);
        accidentButton = (Button) findViewById(R.id.reqaccidentbtn);
        accidentButton.setOnClickListener(this);
        performanceButton = (Button) findViewById(R.id.performanceBtn);
        performanceButton.setOnClickListener(this);
        callButton = (Button) findViewById(R.id.callBtn);
        callButton.setOnClickListener(this);
        // Registering this activity here replaces the anonymous listener set earlier in
        // setupListeners. Both open the update screen with the same extra and request code.
        saveButton = (Button) findViewById(R.id.saveBtn);
        saveButton.setOnClickListener(this);
    }

    /**
     * Sets the order of startup: the save listener first, then initViews, then requestDetail.
     * initViews has to come before requestDetail so that the view fields exist when the response
     * is bound.
     */
    private void setupListeners() {
        Button saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtendedWarrantyDetailActivity.this, ExtendedWarrantyUpdateActivity.class);
                // The update screen gets the same acceptance sequence this screen was opened with,
                // taken straight from the launching Intent.
                intent.putExtra("rsvacptseq", getIntent().getStringExtra("rsvacptseq"));
                startActivityForResult(intent, requestCode);
            }
        });

        initViews();
        requestDetail();
    }

    /**
     * 상세정보 요청
     */
    private void requestDetail() {
        HashMap<String, String> param = new HashMap<>();
        // Stored in a field as well as sent, so the accident inquiry popup can forward it later.
        acceptSeq = getIntent().getStringExtra("rsvacptseq");
        param.put("orgid",  UserInfoData.getInstance().getOrgid());
        param.put("rsvacptseq",acceptSeq);
        param.put("regid", UserInfoData.getInstance().getUserid());

        String url = "https://api.example/inspect/sim/getMbilGurntregDtl?";
        // On failure only the loading indicator is dismissed and the error code is logged, so the
        // views keep whatever they showed before.
        getAsync(param, url, new ResponseCallback() {
            @Override
            public void onFailure(int errorcode) {
                dismissLoading();
                LogUtils.logError("error : " + errorcode);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply is parsed as JSON before the success check, so malformed text goes
                    // straight to the JSONException handler. A reply that fails the check binds
                    // nothing.
                    if (AppUtils.isResultSuccess(ExtendedWarrantyDetailActivity.this,
                            result)) {
                        Gson jsonMapper = new Gson();

                        // Only the "resultSet" object is mapped. Its string form is handed to
                        // Gson, which fills ExtendedWarrantyInfo by field name.
                        warrantyInfo = jsonMapper.fromJson(jsonObject.getJSONObject("resultSet").toString(),
                                ExtendedWarrantyInfo.class);
                        bindInfo(warrantyInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }

    /**
     * 인증서 화면 열기
     */
    private void showCertificate() {
        // Only reached from onClick after photoPath has been checked to be non-blank. The dialog
        // gets that path and a title string resource.
        ImageViewerDialog dlg = new ImageViewerDialog(this);
        dlg.setImageInfo(photoPath, getString(R.string.performance_detail_text4));
        dlg.show();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.productInfoTopLL :
                // Each toggle flips its flag first and then applies it: true shows arrow_down with
                // the body visible, false shows arrow_up with the body gone. For example, starting
                // from true, one click gives false, arrow_up and GONE, and a second click restores
                // the body.
                productExpanded = !productExpanded;
                if (productExpanded) {
                    productIcon.setImageResource(R.drawable.arrow_down);
                    productSection.setVisibility(View.VISIBLE);
                } else {
                    productIcon.setImageResource(R.drawable.arrow_up);
                    productSection.setVisibility(View.GONE);
                }
                break;
            case R.id.carInfoTopLL:
                carInfoExpanded = !carInfoExpanded;
                if (carInfoExpanded) {
                    carInfoIcon.setImageResource(R.drawable.arrow_down);
                    carInfoSection.setVisibility(View.VISIBLE);
                } else {
                    carInfoIcon.setImageResource(R.drawable.arrow_up);
                    carInfoSection.setVisibility(View.GONE);
                }
                break;
            case R.id.perfomanceInfoTopLL:
                performanceExpanded = !performanceExpanded;
                if (performanceExpanded) {
                    performanceIcon.setImageResource(R.drawable.arrow_down);
                    performanceSection.setVisibility(View.VISIBLE);
                } else {
                    performanceIcon.setImageResource(R.drawable.arrow_up);
                    performanceSection.setVisibility(View.GONE);
                }
                break;
            case R.id.sellerInfoTopLL:
                sellerExpanded = !sellerExpanded;
                if (sellerExpanded) {
                    sellerIcon.setImageResource(R.drawable.arrow_down);
                    sellerSection.setVisibility(View.VISIBLE);
                } else {
                    sellerIcon.setImageResource(R.drawable.arrow_up);
                    sellerSection.setVisibility(View.GONE);
                }
                break;
            case R.id.customerInfoTopLL:
                customerExpanded = !customerExpanded;
                if (customerExpanded) {
                    customerIcon.setImageResource(R.drawable.arrow_down);
                    customerSection.setVisibility(View.VISIBLE);
                } else {
                    customerIcon.setImageResource(R.drawable.arrow_up);
                    customerSection.setVisibility(View.GONE);
                }
                break;

            case R.id.closebtn:
                // The close image acts like the back key and leaves this screen.
                onBackPressed();
                break;
            case R.id.viewcarCert:
                // photoPath is still null if no detail has been bound yet, so this also covers a
                // tap before the response arrives. The user only sees a short toast.
                if (photoPath == null || "".equals(photoPath.trim())) {
                    Toast.makeText(this, "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showCertificate();
                }

                break;
            // 보험이력 조회 팝업
            case R.id.reqaccidentbtn:
                // Opens the accident inquiry popup with the car number sequence, the acceptance
                // sequence and the car number. All three are fields filled during loading and are
                // null before the first response.
                intent = new Intent(this, PerformanceAccidentInquirePopupActivity.class);
                intent.putExtra("carnoseq",carNoSeq);
                intent.putExtra("rsvacptseq",acceptSeq);
                intent.putExtra("carno", carNo);
                startActivity(intent);
                break;
            // 성능점검 등록하기
            case R.id.performanceBtn:
                // Only the car number sequence is passed to the registration screen, and its
                // result is not awaited.
                intent = new Intent(this, PerformanceCheckRegisterActivity.class);
                intent.putExtra("carnoseq",carNoSeq);
                startActivity(intent);
                break;
            // 판매자에게 전화 걸기
            case R.id.callBtn:
                // The number comes from the tag set in bindInfo. A missing or blank one shows an alert
                // instead of dialing.
                String phoneNumber = (String) view.getTag();
                if (phoneNumber == null || "".equals(phoneNumber.trim())) {
                    showMessage("등록된 전화번호가 존재하지 않습니다.");
                    return;
                }
                AppUtils.dialPhone(this, phoneNumber);
                break;
            case R.id.saveBtn:
                // Started for a result so that onActivityResult can reload the detail after a
                // save.
                intent = new Intent(this, ExtendedWarrantyUpdateActivity.class);
                intent.putExtra("rsvacptseq", getIntent().getStringExtra("rsvacptseq"));
                startActivityForResult(intent, requestCode);
                break;

            default:
                break;
        }
    }


    /**
     * A saved change on the update screen is shown by loading the detail again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is read through this because the parameter hides it. A cancelled or otherwise
        // unsuccessful return leaves the screen as it was.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            requestDetail();
        }
    }

    /**
     * Activity 시작
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed over before super.onCreate, and setupListeners runs only after
        // super.onCreate returns, because the findViewById lookups in initViews depend on that
        // layout's ids.
        setLayoutResId(R.layout.activity_extended_warranty_detail);
        super.onCreate(savedInstanceState);

        setupListeners();
    }


}
