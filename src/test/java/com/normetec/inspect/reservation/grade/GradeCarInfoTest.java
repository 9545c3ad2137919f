package com.normetec.inspect.reservation.grade;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.grade.activity.GradeOptionCarInfoActivity;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The car details of the grade flow (GradeOptionCarInfoActivity). */
public class GradeCarInfoTest extends GradeTestBase {

    private GradeOptionCarInfoActivity open(String seq, String carno) throws Exception {
        GradeOptionCarInfoActivity activity = Robolectric.buildActivity(GradeOptionCarInfoActivity.class, car(seq)).setup().get();
        waitFor(() -> carno.equals(text(activity, R.id.carnumberEdit)));
        return activity;
    }

    private static String selected(GradeOptionCarInfoActivity activity, int id) {
        return ((NormetecSelector) activity.findViewById(id)).getText();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saved(String seq, String part) {
        Map<String, Object> diagnosis = server.store.find("diagnosis", "rsvacptseq", seq);
        return diagnosis == null ? null : (Map<String, Object>) diagnosis.get(part);
    }

    @Test
    public void eachCodeListFollowsItsParentAndTheCarIsSaved() throws Exception {
        addReservation("G1", "11가1111", "GROPTST01");
        server.store.table("photos").add(StubServer.record("photoseq", "1", "sitecd", "", "carnoseq", "CG1",
                "phototypecd", "PHOTO02", "file", server.store.saveFile("cert.png", new byte[]{1}), "desc", ""));
        GradeOptionCarInfoActivity activity = open("G1", "11가1111");
        assertEquals("쏘나타", selected(activity, R.id.modelSelector));

        activity.findViewById(R.id.modelSelector).performClick();
        pick(1);
        assertEquals("그랜저", selected(activity, R.id.modelSelector));
        activity.findViewById(R.id.detailmodelSelector).performClick();
        pick(0);
        activity.findViewById(R.id.gradeSelector).performClick();
        pick(0);
        activity.findViewById(R.id.detailgradeSelector).performClick();
        pick(0);
        assertEquals("캘리그래피", selected(activity, R.id.detailgradeSelector));

        activity.findViewById(R.id.viewCarRegistration).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);

        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> basic = saved("G1", "carbasicinfo");
        assertEquals(Arrays.asList("M02", "M0201", "G020101", "D02010101", "그랜저 2.5 가솔린"), Arrays.asList(Store.text(basic, "mdlcd"),
                Store.text(basic, "dtlmdlcd"), Store.text(basic, "gradcd"), Store.text(basic, "dtlgradcd"), Store.text(basic, "dtlmdlnm")));
    }

    @Test
    public void aCarWithoutDetailModelIsNotSaved() throws Exception {
        addReservation("G2", "22나2222", "GROPTST01").put("dtlmdlcd", "");
        GradeOptionCarInfoActivity activity = open("G2", "22나2222");
        activity.findViewById(R.id.okBtn).performClick();
        assertEquals("제조사, 모델, 세부모델은 필수입력입니다.\n 차량정보를 수정하세요.", alert());
        assertFalse(activity.isFinishing());
        assertNull(saved("G2", "carbasicinfo"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSpecialMakerOfAVanIsSaved() throws Exception {
        Map<String, Object> van = addReservation("G3", "33다3333", "GROPTST01");
        van.putAll(StubServer.record("cartypecd", "T", "mdlcd", "M51", "mdlnm", "포터", "dtlmdlcd", "M5101", "dtlmdlnm", "포터 II"));
        // the car's record as the app loads it, with the van code lists a van's data carries
        Map<String, Object> record = new Gson().fromJson(new InputStreamReader(new URL(server.url()
                + "/inspect/pim/getDiagnCheckRegisterMobile?rsvacptseq=G3").openStream(), "UTF-8"), Map.class);
        Map<String, Object> resultSet = (Map<String, Object>) record.get("resultSet");
        Map<String, Object> devices = (Map<String, Object>) resultSet.get("devicecdlist");
        for (String list : new String[]{"dtlformcd", "loadcapacd", "loadstrd", "spclmakercd"}) {
            devices.put(list, Arrays.asList(StubServer.record("itemcd", list, "itemcdnm", list, "appartstatchk", "N")));
        }
        server.store.table("diagnosis").add(StubServer.record("rsvacptseq", "G3", "carnoseq", "CG3",
                "carbasicinfo", resultSet.get("carbasicinfo"), "devicecdlist", devices));

        GradeOptionCarInfoActivity activity = open("G3", "33다3333");
        activity.findViewById(R.id.vantypeSelector).performClick();
        pick(0);
        activity.findViewById(R.id.vanmakerSelector).performClick();
        pick(1);
        assertEquals("대한특장", selected(activity, R.id.vanmakerSelector));
        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);

        assertEquals("SM02", Store.text(saved("G3", "carbasicinfo"), "spclmakercd"));
        List<Map<String, Object>> makers = (List<Map<String, Object>>) saved("G3", "devicecdlist").get("spclmakercd");
        assertEquals("SM02", Store.text(makers.get(1), "itemcd"));
        assertEquals(Arrays.asList("N", "Y"), Arrays.asList(Store.text(makers.get(0), "appartstatchk"),
                Store.text(makers.get(1), "appartstatchk")));
    }
}
