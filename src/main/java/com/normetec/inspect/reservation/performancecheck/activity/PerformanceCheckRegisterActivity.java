/*
 * Fetches a car's check report from the server for the sequence number passed in the intent extra
 * "carnoseq" and shows it on one screen. onCreate binds every view in initViews and then calls
 * loadReport. Its callback maps the response's "carbasicinfo" object through Gson into
 * NormeTecResultBasicInfo for fillBasicInfo, and passes the "devicecdmap" object to
 * fillStatusItems. Both fill methods only write text into views, so initViews has to run first.
 * onClick handles the buttons and four collapsible sections; printing asks for confirmation and
 * then calls printReport with rsvAcptSeq and carNoSeq, both kept in fields from earlier steps.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.NormeTecResultBasicInfo;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.google.gson.Gson;

import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view it registers in initViews, so onClick picks the action
 * by view id instead of using separate listener objects. showLoading, dismissLoading and getAsync
 * are not declared here and come from TitleBarActivity.
 */
public class PerformanceCheckRegisterActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Assigned once, from the intent in onCreate, and sent with both the report request and the
     * print request; it is null when the extra is missing, since getStringExtra returns null for
     * an absent key.
     */
    private String carNoSeq;
    /**
     * Assigned only in fillBasicInfo; the certificate button treats the empty string as no photo
     * and otherwise hands this path to the image viewer.
     */
    private String photoPath;
    /**
     * Assigned only in fillBasicInfo, so it stays null until loadReport succeeds; printReport
     * sends it under the key "rsvacptseq".
     */
    private String rsvAcptSeq;

    /**
     * The mapped report kept after loadReport; inside that callback a local JSONObject of the same
     * name hides this field, which is why the callback writes it through
     * PerformanceCheckRegisterActivity.this.
     */
    private NormeTecResultBasicInfo basicInfo;

    /* 닫기/출력 버튼 */
    private Button closeButton;
    private Button printButton;
    /**
     * Opens the photo stored under photoPath, or shows a short message when photoPath is empty.
     */
    private Button viewCarCertButton;

    /**
     * Top image button that closes the screen through the same onClick branch as closeButton.
     */
    private ImageView closeTopButton;

    /* 접기펼치기 */
    private ImageView header1Icon, header2Icon, header3Icon, header4Icon;
    /**
     * Header n, icon n, child layout n and flag n belong together; onClick uses the header id to
     * pick which set to toggle.
     */
    private View header1, header2, header3, header4;
    private View child1Layout, child2Layout, child3Layout, child4Layout; /* 아이템들이 들어있는 레이아웃 */
    /**
     * All four sections start expanded; onClick flips a flag before reading it, so the first tap
     * on a header collapses its section.
     */
    private boolean header1Expanded = true, header2Expanded = true, header3Expanded = true, header4Expanded = true;

    /**
     * Basic-info text views, each bound in initViews to the view id named after its report field
     * and filled by fillBasicInfo.
     */
    private TextView carNoText;
    private TextView prvuCarNoText;
    private TextView vinNoText;
    private TextView modelNameText;
    private TextView detailModelNameText;
    private TextView drivingDistanceText;
    private TextView drivingDistanceMileText;
    private TextView totalCheckDistanceText;
    private TextView operationFlagText;
    private TextView transmissionText;
    private TextView fuelText;
    private TextView structChangeText;
    private TextView structChangeFlagText;
    private TextView firstRegDateText;
    private TextView warrantyTypeText;
    private TextView startValidDateText;
    private TextView endValidDateText;
    private TextView firmNameText;
    private TextView dealerNameText;
    private TextView dutyTypeText;
    private TextView depositTypeText;
    private TextView specialNoteText;
    private TextView outerMemoText;
    private TextView mainDeviceMemoText;
    private TextView identConfirmText;

    /**
     * Status views for device check items. Each is bound to the view id with the same code (for
     * example s037) and filled from the devicecdmap entry under that same key. Adding an item
     * needs a field, a findViewById line and a fillStatusItems line with matching code.
     */
    private TextView statusS037Text;
    private TextView statusS040Text;
    private TextView statusS0381Text;
    private TextView statusS0382Text;

    private TextView statusS0391Text;
    private TextView statusS0392Text;
    private TextView statusS0393Text;
    private TextView statusS0394Text;
    private TextView statusS041Text;
    private TextView statusS042Text;
    private TextView statusS0431Text;
    private TextView statusS0432Text;
    private TextView statusS0441Text;
    private TextView statusS0442Text;
    private TextView statusS045Text;
    private TextView statusS046Text;
    private TextView statusS0471Text;
    private TextView statusS0472Text;
    private TextView statusS0481Text;
    private TextView statusS0482Text;
    private TextView statusS0483Text;
    private TextView statusS0484Text;
    private TextView statusS0491Text;
    private TextView statusS0492Text;
    private TextView statusS0493Text;
    private TextView statusS0494Text;
    private TextView statusS0521Text;
    private TextView statusS0522Text;
    private TextView statusS0523Text;
    private TextView statusS0524Text;
    private TextView statusS0525Text;
    private TextView statusS0526Text;
    private TextView statusS050Text;
    private TextView statusS051Text;
    private TextView statusS053Text;
    private TextView statusS054Text;
    private TextView statusS056Text;

    private TextView statusS001Text;
    private TextView statusS003Text;
    private TextView statusS004Text;
    private TextView statusS005Text;
    private TextView statusS006Text;
    private TextView statusS007Text;
    private TextView statusS008Text;
    private TextView statusS009Text;
    private TextView statusS010Text;
    private TextView statusS011Text;
    private TextView statusS012Text;
    private TextView statusS016Text;
    private TextView statusS013Text;
    private TextView statusS017Text;
    private TextView statusS019Text;
    private TextView statusS018Text;
    private TextView statusS020Text;
    private TextView statusS021Text;
    private TextView statusS022Text;
    private TextView statusS023Text;
    private TextView statusS024Text;
    private TextView statusS025Text;
    private TextView statusS026Text;
    private TextView statusS027Text;
    private TextView statusS028Text;
    private TextView statusS029Text;
    private TextView statusS030Text;
    private TextView statusS031Text;
    private TextView statusS055Text;
    private TextView statusS032Text;
    private TextView statusS033Text;
    private TextView statusS034Text;
    private TextView statusS035Text;
    private TextView statusS036Text;

    private TextView selfPrimaryVrcdText;
    private TextView selfTransmissionText;

    private TextView exhaustCoText;        /* 배출가스 CO */
    private TextView exhaustHcText;        /* 배출가스 HC */
    private TextView exhaustSmokeText;     /* 배출가스 Smoke */

    private TextView inspectionPointText;  /* 점검부위 */
    private TextView inspectionManagerText;/* 점검기사 */
    private TextView inspectionCompleteDateText;/* 점검완료일시 */

    /**
     * Filled in fillBasicInfo from getGurntypenm, the same getter used for warrantyTypeText.
     */
    private TextView pidDutyTypeText;
    private TextView joinPossibleFlagText;

    /**
     * Copies the mapped report fields into the views. Any text getter may return null without harm;
     * a null getPhotofullpath is stored as "" so it counts as "no photo".
     */
    private void fillBasicInfo(NormeTecResultBasicInfo item) {
        // Trimming makes a path of only spaces become "" as well, so it also counts as no photo.
        photoPath = item.getPhotofullpath() == null ? "" : item.getPhotofullpath().trim();
        // Kept for printReport, which sends it back to the server.
        rsvAcptSeq = item.getRsvacptseq();

        carNoText.setText(item.getCarno());
        prvuCarNoText.setText(item.getPrvucarno());
        vinNoText.setText(item.getVinno());
        modelNameText.setText(item.getMdlnm());
        detailModelNameText.setText(item.getDtlmdlnm());

        // The distance string is shown through StringUtils.formatNumber as given; the mile figure
        // below is derived separately from the same string.
        drivingDistanceText.setText(StringUtils.formatNumber(item.getDrivdstnc()));

        // StringUtils.toInt turns the distance string into an int for AppUtils.kilometersToMiles;
        // the result goes back through String.valueOf because formatNumber is given a string here,
        // as in the line above.
        int miles = AppUtils.kilometersToMiles(StringUtils.toInt(item.getDrivdstnc()));

        drivingDistanceMileText.setText(StringUtils.formatNumber(String.valueOf(miles)));

        totalCheckDistanceText.setText(StringUtils.formatNumber(item.getTotchkdstnc()));
        operationFlagText.setText(item.getOpertflagnm());
        transmissionText.setText(item.getTransmnm());
        fuelText.setText(item.getFuelnm());
        structChangeText.setText(item.getStructchg());
        structChangeFlagText.setText(item.getStructchgflag());
        firstRegDateText.setText(item.getFstregdt());
        startValidDateText.setText(item.getStrtavaldt());
        endValidDateText.setText(item.getEndavaldt());
        firmNameText.setText(item.getFirmnm());
        dealerNameText.setText(item.getDealernm());
        dutyTypeText.setText(item.getDtytypenm());
        depositTypeText.setText(item.getDpsttypecdnm());
        specialNoteText.setText(item.getSpclnote());
        outerMemoText.setText(item.getMemoouter());
        mainDeviceMemoText.setText(item.getMemomaindevc());
        identConfirmText.setText(item.getIdentconfmnm());

        // warrantyTypeText and pidDutyTypeText further down both show the value of getGurntypenm.
        warrantyTypeText.setText(item.getGurntypenm());

        pidDutyTypeText.setText(item.getGurntypenm());

        selfPrimaryVrcdText.setText(item.getSelfprimvrcdnm());
        selfTransmissionText.setText(item.getSelftransmcdnm());

        /*배출가스 정보*/
        exhaustCoText.setText(item.getExgasco());
        exhaustHcText.setText(item.getExgashc());
        exhaustSmokeText.setText(item.getExgassmk());

        joinPossibleFlagText.setText(item.getJnpsblflagnm());

        // Inspection point, manager and completion time are copied as given, with no formatting.
        inspectionPointText.setText(item.getPinspt());
        inspectionManagerText.setText(item.getPimangr());
        inspectionCompleteDateText.setText(item.getPicmptdtm());
    }

    /**
     * Writes the appartstatchknm string of each devicecdmap entry into its status view, in the
     * order listed. getJSONObject and getString throw JSONException for a missing key, so one
     * absent code stops the method at that line. Views before it are filled and the rest keep
     * their previous text, with only a stack trace printed. A null map fails on the first lookup
     * with NullPointerException, which is caught and not logged.
     */
    private void fillStatusItems(JSONObject devicecdmap) {
        try {
            statusS037Text.setText(devicecdmap.getJSONObject("s037").getString("appartstatchknm"));
            statusS040Text.setText(devicecdmap.getJSONObject("s040").getString("appartstatchknm"));
            statusS0381Text.setText(devicecdmap.getJSONObject("s0381").getString("appartstatchknm"));
            statusS0382Text.setText(devicecdmap.getJSONObject("s0382").getString("appartstatchknm"));

            statusS0391Text.setText(devicecdmap.getJSONObject("s0391").getString("appartstatchknm"));
            statusS0392Text.setText(devicecdmap.getJSONObject("s0392").getString("appartstatchknm"));
            statusS0393Text.setText(devicecdmap.getJSONObject("s0393").getString("appartstatchknm"));
            statusS0394Text.setText(devicecdmap.getJSONObject("s0394").getString("appartstatchknm"));
            statusS041Text.setText(devicecdmap.getJSONObject("s041").getString("appartstatchknm"));
            statusS042Text.setText(devicecdmap.getJSONObject("s042").getString("appartstatchknm"));
            statusS0431Text.setText(devicecdmap.getJSONObject("s0431").getString("appartstatchknm"));
            statusS0432Text.setText(devicecdmap.getJSONObject("s0432").getString("appartstatchknm"));
            statusS0441Text.setText(devicecdmap.getJSONObject("s0441").getString("appartstatchknm"));
            statusS0442Text.setText(devicecdmap.getJSONObject("s0442").getString("appartstatchknm"));
            statusS045Text.setText(devicecdmap.getJSONObject("s045").getString("appartstatchknm"));
            statusS046Text.setText(devicecdmap.getJSONObject("s046").getString("appartstatchknm"));
            statusS0471Text.setText(devicecdmap.getJSONObject("s0471").getString("appartstatchknm"));
            statusS0472Text.setText(devicecdmap.getJSONObject("s0472").getString("appartstatchknm"));
            statusS0481Text.setText(devicecdmap.getJSONObject("s0481").getString("appartstatchknm"));
            statusS0482Text.setText(devicecdmap.getJSONObject("s0482").getString("appartstatchknm"));
            statusS0483Text.setText(devicecdmap.getJSONObject("s0483").getString("appartstatchknm"));
            statusS0484Text.setText(devicecdmap.getJSONObject("s0484").getString("appartstatchknm"));
            statusS0491Text.setText(devicecdmap.getJSONObject("s0491").getString("appartstatchknm"));
            statusS0492Text.setText(devicecdmap.getJSONObject("s0492").getString("appartstatchknm"));
            statusS0493Text.setText(devicecdmap.getJSONObject("s0493").getString("appartstatchknm"));
            statusS0494Text.setText(devicecdmap.getJSONObject("s0494").getString("appartstatchknm"));
            statusS0521Text.setText(devicecdmap.getJSONObject("s0521").getString("appartstatchknm"));
            statusS0522Text.setText(devicecdmap.getJSONObject("s0522").getString("appartstatchknm"));
            statusS0523Text.setText(devicecdmap.getJSONObject("s0523").getString("appartstatchknm"));
            statusS0524Text.setText(devicecdmap.getJSONObject("s0524").getString("appartstatchknm"));
            statusS0525Text.setText(devicecdmap.getJSONObject("s0525").getString("appartstatchknm"));
            statusS0526Text.setText(devicecdmap.getJSONObject("s0526").getString("appartstatchknm"));
            statusS050Text.setText(devicecdmap.getJSONObject("s050").getString("appartstatchknm"));
            statusS051Text.setText(devicecdmap.getJSONObject("s051").getString("appartstatchknm"));
            statusS053Text.setText(devicecdmap.getJSONObject("s053").getString("appartstatchknm"));
            statusS054Text.setText(devicecdmap.getJSONObject("s054").getString("appartstatchknm"));
            statusS056Text.setText(devicecdmap.getJSONObject("s056").getString("appartstatchknm"));

            statusS001Text.setText(devicecdmap.getJSONObject("s001").getString("appartstatchknm"));
            statusS003Text.setText(devicecdmap.getJSONObject("s003").getString("appartstatchknm"));
            statusS004Text.setText(devicecdmap.getJSONObject("s004").getString("appartstatchknm"));
            statusS005Text.setText(devicecdmap.getJSONObject("s005").getString("appartstatchknm"));
            statusS006Text.setText(devicecdmap.getJSONObject("s006").getString("appartstatchknm"));
            statusS007Text.setText(devicecdmap.getJSONObject("s007").getString("appartstatchknm"));
            statusS008Text.setText(devicecdmap.getJSONObject("s008").getString("appartstatchknm"));
            statusS009Text.setText(devicecdmap.getJSONObject("s009").getString("appartstatchknm"));
            statusS010Text.setText(devicecdmap.getJSONObject("s010").getString("appartstatchknm"));
            statusS011Text.setText(devicecdmap.getJSONObject("s011").getString("appartstatchknm"));
            statusS012Text.setText(devicecdmap.getJSONObject("s012").getString("appartstatchknm"));
            statusS016Text.setText(devicecdmap.getJSONObject("s016").getString("appartstatchknm"));
            statusS013Text.setText(devicecdmap.getJSONObject("s013").getString("appartstatchknm"));
            statusS017Text.setText(devicecdmap.getJSONObject("s017").getString("appartstatchknm"));
            statusS019Text.setText(devicecdmap.getJSONObject("s019").getString("appartstatchknm"));
            statusS018Text.setText(devicecdmap.getJSONObject("s018").getString("appartstatchknm"));
            statusS020Text.setText(devicecdmap.getJSONObject("s020").getString("appartstatchknm"));
            statusS021Text.setText(devicecdmap.getJSONObject("s021").getString("appartstatchknm"));
            statusS022Text.setText(devicecdmap.getJSONObject("s022").getString("appartstatchknm"));
            statusS023Text.setText(devicecdmap.getJSONObject("s023").getString("appartstatchknm"));
            statusS024Text.setText(devicecdmap.getJSONObject("s024").getString("appartstatchknm"));
            statusS025Text.setText(devicecdmap.getJSONObject("s025").getString("appartstatchknm"));
            statusS026Text.setText(devicecdmap.getJSONObject("s026").getString("appartstatchknm"));
            statusS027Text.setText(devicecdmap.getJSONObject("s027").getString("appartstatchknm"));
            statusS028Text.setText(devicecdmap.getJSONObject("s028").getString("appartstatchknm"));
            statusS029Text.setText(devicecdmap.getJSONObject("s029").getString("appartstatchknm"));
            statusS030Text.setText(devicecdmap.getJSONObject("s030").getString("appartstatchknm"));
            statusS031Text.setText(devicecdmap.getJSONObject("s031").getString("appartstatchknm"));
            statusS055Text.setText(devicecdmap.getJSONObject("s055").getString("appartstatchknm"));
            statusS032Text.setText(devicecdmap.getJSONObject("s032").getString("appartstatchknm"));
            statusS033Text.setText(devicecdmap.getJSONObject("s033").getString("appartstatchknm"));
            statusS034Text.setText(devicecdmap.getJSONObject("s034").getString("appartstatchknm"));
            statusS035Text.setText(devicecdmap.getJSONObject("s035").getString("appartstatchknm"));
            statusS036Text.setText(devicecdmap.getJSONObject("s036").getString("appartstatchknm"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException | ClassCastException ne) {
        }
    }

    /**
     * Binds every field to its view and registers this activity as the click listener on the
     * buttons, the four headers and the top close image. It must run after the layout is set and
     * before either fill method, since both write into these fields. loadReport's callback calls
     * it again after filling.
     */
    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("\uc131\ub2a5\uc810\uac80\uae30\ub85d\ubd80");

        carNoText = (TextView) findViewById(R.id.carno);
        prvuCarNoText = (TextView) findViewById(R.id.prvucarno);
        vinNoText = (TextView) findViewById(R.id.vinno);
        modelNameText = (TextView) findViewById(R.id.mdlnm);
        detailModelNameText = (TextView) findViewById(R.id.dtlmdlnm);
        drivingDistanceText = (TextView) findViewById(R.id.drivdstnc);
        drivingDistanceMileText = (TextView) findViewById(R.id.drivdstncmile);
        totalCheckDistanceText = (TextView) findViewById(R.id.totchkdstnc);
        operationFlagText = (TextView) findViewById(R.id.opertflagnm);
        transmissionText = (TextView) findViewById(R.id.transmnm);
        fuelText = (TextView) findViewById(R.id.fuelnm);
        structChangeText = (TextView) findViewById(R.id.structchg);
        structChangeFlagText = (TextView) findViewById(R.id.structchgflag);
        firstRegDateText = (TextView) findViewById(R.id.fstregdt);
        warrantyTypeText = (TextView) findViewById(R.id.gurntypenm);
        startValidDateText = (TextView) findViewById(R.id.strtavaldt);
        endValidDateText = (TextView) findViewById(R.id.endavaldt);
        firmNameText = (TextView) findViewById(R.id.firmnm);
        dealerNameText = (TextView) findViewById(R.id.dealernm);
        dutyTypeText = (TextView) findViewById(R.id.dtytypenm);
        depositTypeText = (TextView) findViewById(R.id.dpsttypecdnm);
        specialNoteText = (TextView) findViewById(R.id.spclnote);
        outerMemoText = (TextView) findViewById(R.id.memoouter);
        mainDeviceMemoText = (TextView) findViewById(R.id.memomaindevc);
        identConfirmText = (TextView) findViewById(R.id.identconfmnm);

        // Status views are bound in the same order that fillStatusItems fills them.
        statusS037Text = (TextView) findViewById(R.id.s037);
        statusS040Text = (TextView) findViewById(R.id.s040);
        statusS0381Text = (TextView) findViewById(R.id.s0381);
        statusS0382Text = (TextView) findViewById(R.id.s0382);

        statusS0391Text = (TextView) findViewById(R.id.s0391);
        statusS0392Text = (TextView) findViewById(R.id.s0392);
        statusS0393Text = (TextView) findViewById(R.id.s0393);
        statusS0394Text = (TextView) findViewById(R.id.s0394);
        statusS041Text = (TextView) findViewById(R.id.s041);
        statusS042Text = (TextView) findViewById(R.id.s042);
        statusS0431Text = (TextView) findViewById(R.id.s0431);
        statusS0432Text = (TextView) findViewById(R.id.s0432);
        statusS0441Text = (TextView) findViewById(R.id.s0441);
        statusS0442Text = (TextView) findViewById(R.id.s0442);
        statusS045Text = (TextView) findViewById(R.id.s045);
        statusS046Text = (TextView) findViewById(R.id.s046);
        statusS0471Text = (TextView) findViewById(R.id.s0471);
        statusS0472Text = (TextView) findViewById(R.id.s0472);
        statusS0481Text = (TextView) findViewById(R.id.s0481);
        statusS0482Text = (TextView) findViewById(R.id.s0482);
        statusS0483Text = (TextView) findViewById(R.id.s0483);
        statusS0484Text = (TextView) findViewById(R.id.s0484);
        statusS0491Text = (TextView) findViewById(R.id.s0491);
        statusS0492Text = (TextView) findViewById(R.id.s0492);
        statusS0493Text = (TextView) findViewById(R.id.s0493);
        statusS0494Text = (TextView) findViewById(R.id.s0494);
        statusS0521Text = (TextView) findViewById(R.id.s0521);
        statusS0522Text = (TextView) findViewById(R.id.s0522);
        statusS0523Text = (TextView) findViewById(R.id.s0523);
        statusS0524Text = (TextView) findViewById(R.id.s0524);
        statusS0525Text = (TextView) findViewById(R.id.s0525);
        statusS0526Text = (TextView) findViewById(R.id.s0526);
        statusS050Text = (TextView) findViewById(R.id.s050);
        statusS051Text = (TextView) findViewById(R.id.s051);
        statusS053Text = (TextView) findViewById(R.id.s053);
        statusS054Text = (TextView) findViewById(R.id.s054);
        statusS056Text = (TextView) findViewById(R.id.s056);
        statusS001Text = (TextView) findViewById(R.id.s001);
        statusS003Text = (TextView) findViewById(R.id.s003);
        statusS004Text = (TextView) findViewById(R.id.s004);
        statusS005Text = (TextView) findViewById(R.id.s005);
        statusS006Text = (TextView) findViewById(R.id.s006);
        statusS007Text = (TextView) findViewById(R.id.s007);
        statusS008Text = (TextView) findViewById(R.id.s008);
        statusS009Text = (TextView) findViewById(R.id.s009);
        statusS010Text = (TextView) findViewById(R.id.s010);
        statusS011Text = (TextView) findViewById(R.id.s011);
        statusS012Text = (TextView) findViewById(R.id.s012);
        statusS016Text = (TextView) findViewById(R.id.s016);
        statusS013Text = (TextView) findViewById(R.id.s013);
        statusS017Text = (TextView) findViewById(R.id.s017);
        statusS019Text = (TextView) findViewById(R.id.s019);
        statusS018Text = (TextView) findViewById(R.id.s018);
        statusS020Text = (TextView) findViewById(R.id.s020);
        statusS021Text = (TextView) findViewById(R.id.s021);
        statusS022Text = (TextView) findViewById(R.id.s022);
        statusS023Text = (TextView) findViewById(R.id.s023);
        statusS024Text = (TextView) findViewById(R.id.s024);
        statusS025Text = (TextView) findViewById(R.id.s025);
        statusS026Text = (TextView) findViewById(R.id.s026);
        statusS027Text = (TextView) findViewById(R.id.s027);
        statusS028Text = (TextView) findViewById(R.id.s028);
        statusS029Text = (TextView) findViewById(R.id.s029);
        statusS030Text = (TextView) findViewById(R.id.s030);
        statusS031Text = (TextView) findViewById(R.id.s031);
        statusS055Text = (TextView) findViewById(R.id.s055);
        statusS032Text = (TextView) findViewById(R.id.s032);
        statusS033Text = (TextView) findViewById(R.id.s033);
        statusS034Text = (TextView) findViewById(R.id.s034);
        statusS035Text = (TextView) findViewById(R.id.s035);
        statusS036Text = (TextView) findViewById(R.id.s036);

        selfPrimaryVrcdText = (TextView) findViewById(R.id.selfprimvrcdnm);
        selfTransmissionText = (TextView) findViewById(R.id.selftransmcdnm);

        /*배출가스 CO*/
        exhaustCoText = (TextView) findViewById(R.id.exgasco);
        /*배출가스 HC*/
        exhaustHcText = (TextView) findViewById(R.id.exgashc);
        /*배출가스 Smoke*/
        exhaustSmokeText = (TextView) findViewById(R.id.exgassmk);

        pidDutyTypeText = (TextView) findViewById(R.id.pidtytypenm);

        joinPossibleFlagText = (TextView) findViewById(R.id.jnpsblflagnm);

        inspectionPointText = (TextView) findViewById(R.id.pinspt);
        inspectionManagerText = (TextView) findViewById(R.id.pimangr);
        inspectionCompleteDateText = (TextView) findViewById(R.id.picmptdtm);

        // closeButton, printButton, viewCarCertButton and closeTopButton all go to onClick, so any
        // view registered here needs a matching case there.
        closeButton = (Button) findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(this);

        printButton = (Button) findViewById(R.id.printBtn);
        printButton.setOnClickListener(this);

        viewCarCertButton = (Button) findViewById(R.id.viewcarCert);
        viewCarCertButton.setOnClickListener(this);

        // Each section binds its arrow icon, clickable header and child layout together; only the
        // header gets a listener.
        header1Icon = (ImageView) findViewById(R.id.headericon1);
        header1 = findViewById(R.id.header1);
        child1Layout = findViewById(R.id.child1);
        header1.setOnClickListener(this);

        header2Icon = (ImageView) findViewById(R.id.headericon2);
        header2 = findViewById(R.id.header2);
        child2Layout = findViewById(R.id.child2);
        header2.setOnClickListener(this);

        header3Icon = (ImageView) findViewById(R.id.headericon3);
        header3 = findViewById(R.id.header3);
        child3Layout = findViewById(R.id.child3);
        header3.setOnClickListener(this);

        header4Icon = (ImageView) findViewById(R.id.headericon4);
        header4 = findViewById(R.id.header4);
        child4Layout = findViewById(R.id.child4);
        header4.setOnClickListener(this);

        closeTopButton = (ImageView) findViewById(R.id.closebtn);
        closeTopButton.setOnClickListener(this);
    }

    /**
     * Calls the uptPrintFlagToN endpoint and shows the loading indicator until either callback
     * ends. It sends rsvAcptSeq and carNoSeq, so it depends on loadReport having succeeded first;
     * otherwise rsvacptseq goes out as null. On a successful result the response is only logged
     * and nothing on screen changes.
     */
    private void printReport() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("rsvacptseq", rsvAcptSeq);
        params.put("carnoseq", carNoSeq);

        getAsync(params, "https://api.example/inspect/pim/uptPrintFlagToN?", new ResponseCallback() {
            @Override
            public void onSuccess(String value) {

                try {
                    JSONObject jsonObject = new JSONObject(value);

                    // resultSet is read only when isResultSuccess accepts the body; a missing
                    // resultSet throws JSONException into the catch below.
                    if (AppUtils.isResultSuccess(PerformanceCheckRegisterActivity.this, value)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = jsonObject.getJSONObject("resultSet");

                        LogUtils.logError(jsonObject.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                } catch (ClassCastException cce) {
                }
                // Placed after the try so the loading indicator is dismissed whether parsing
                // succeeds or one of the caught exceptions occurs.
                dismissLoading();

            }

            @Override
            public void onFailure(int code) {
                dismissLoading();
                // Only the code is logged; the user sees no message when the request fails.
                LogUtils.logError("error : " + code);
            }
        });
    }

    /**
     * Opens the image viewer on photoPath with the string resource performance_detail_text4 as the
     * second argument; onClick calls it only when photoPath is not empty.
     */
    private void showPerformanceDialog() {
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(this);
        imageViewerDialog.setImageInfo(photoPath, getString(R.string.performance_detail_text4));
        imageViewerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // closeBtn and closebtn differ only in letter case: the first is the bottom button and the
        // second the top image, and both share one branch.
        switch (v.getId()) {
            case R.id.closeBtn:
            case R.id.closebtn:
                onBackPressed();
                break;
            case R.id.viewcarCert:
                // Putting the constant first means the check does not throw while photoPath is
                // still null; a null path goes to the else branch.
                if ("".equals(photoPath)) {
                    Toast.makeText(this, "\ub4f1\ub85d\ub41c \uc0ac\uc9c4\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                } else {
                    showPerformanceDialog();
                }
                break;
            case R.id.okBtn:
                finish();
                break;
            case R.id.printBtn:
                // printReport runs only from this confirm listener, after the user agrees; the
                // title argument is empty and the last listener argument is null.
                DialogUtils.showConfirm(this, "", "\uc131\ub2a5\uc810\uac80\ubd80\ub97c \ucd9c\ub825\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        printReport();
                    }
                }, null);
                break;
            // Flip first, then apply: expanded shows arrow_down and makes the child VISIBLE,
            // collapsed shows arrow_up and GONE. Example: the flag starts true, so the first tap
            // sets it false and hides child1Layout, and a second tap sets it true and shows it
            // again.
            case R.id.header1:
                header1Expanded = !header1Expanded;
                if (header1Expanded) {
                    header1Icon.setImageResource(R.drawable.arrow_down);
                    child1Layout.setVisibility(View.VISIBLE);
                } else {
                    header1Icon.setImageResource(R.drawable.arrow_up);
                    child1Layout.setVisibility(View.GONE);
                }
                break;
            // Same toggle as the first section, applied to header2, its icon and child2Layout.
            case R.id.header2:
                header2Expanded = !header2Expanded;
                if (header2Expanded) {
                    header2Icon.setImageResource(R.drawable.arrow_down);
                    child2Layout.setVisibility(View.VISIBLE);
                } else {
                    header2Icon.setImageResource(R.drawable.arrow_up);
                    child2Layout.setVisibility(View.GONE);
                }
                break;
            // Same toggle as the first section, applied to header3, its icon and child3Layout.
            case R.id.header3:
                header3Expanded = !header3Expanded;
                if (header3Expanded) {
                    header3Icon.setImageResource(R.drawable.arrow_down);
                    child3Layout.setVisibility(View.VISIBLE);
                } else {
                    header3Icon.setImageResource(R.drawable.arrow_up);
                    child3Layout.setVisibility(View.GONE);
                }
                break;
            // Same toggle as the first section, applied to header4, its icon and child4Layout.
            case R.id.header4:
                header4Expanded = !header4Expanded;
                if (header4Expanded) {
                    header4Icon.setImageResource(R.drawable.arrow_down);
                    child4Layout.setVisibility(View.VISIBLE);
                } else {
                    header4Icon.setImageResource(R.drawable.arrow_up);
                    child4Layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to the base class before super.onCreate runs.
        setLayoutResId(R.layout.performance_check_register_activity);
        super.onCreate(savedInstanceState);
        // Fixes portrait orientation, so turning the device does not recreate the activity and
        // repeat loadReport.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        carNoSeq = getIntent().getStringExtra("carnoseq");

        // initViews must come before loadReport because the callback writes into the fields that
        // initViews sets.
        initViews();
        loadReport();
    }

    /**
     * Requests the report for carNoSeq together with the user's userid and sitecd from the
     * UserInfoData singleton, then fills the screen from the response. Each call shows the loading
     * indicator and dismisses it when its callback ends.
     */
    public void loadReport() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("carnoseq", carNoSeq);
        params.put("userid", UserInfoData.getInstance().getUserid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());

        getAsync(params, "https://api.example/inspect/pim/getRgstReportRgstMobile?", new ResponseCallback() {
            @Override
            public void onSuccess(String value) {

                try {
                    JSONObject jsonObject = new JSONObject(value);

                    // The body is parsed before the result check, so a body that is not JSON
                    // throws JSONException and skips the check.
                    if (AppUtils.isResultSuccess(PerformanceCheckRegisterActivity.this, value)) {
                        Gson jsonMapper = new Gson();
                        // resultSet must hold both a carbasicinfo and a devicecdmap object; a
                        // missing one throws JSONException and skips everything after it in this
                        // block.
                        JSONObject resultSet = jsonObject.getJSONObject("resultSet");

                        JSONObject basicInfo = resultSet.getJSONObject("carbasicinfo");
                        basicInfo = resultSet.getJSONObject("carbasicinfo");
                        // The qualified this is needed because the local basicInfo JSONObject
                        // declared above hides the field; Gson maps that JSON text into
                        // NormeTecResultBasicInfo.
                        PerformanceCheckRegisterActivity.this.basicInfo = jsonMapper.fromJson(basicInfo.toString(), NormeTecResultBasicInfo.class);
                        // Basic info is filled before the status items, so a devicecdmap that
                        // fails partway still leaves the basic fields on screen.
                        fillBasicInfo(PerformanceCheckRegisterActivity.this.basicInfo);

                        JSONObject itemJson = resultSet.getJSONObject("devicecdmap");
                        fillStatusItems(itemJson);
                        // Looks up the views again and re-registers their click listeners; the
                        // text already set stays on the views because findViewById returns views
                        // from the same layout, and the title text is set again.
                        initViews();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                } catch (ClassCastException cce) {
                }
                // Placed after the try so the indicator closes even when parsing fails or the
                // result check rejects the body.
                dismissLoading();

            }

            @Override
            public void onFailure(int code) {
                dismissLoading();
                // On failure no view is filled and only the code is logged.
                LogUtils.logError("error : " + code);
            }
        });
    }
}
