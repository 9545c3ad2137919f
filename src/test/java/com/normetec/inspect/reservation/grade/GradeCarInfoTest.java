/*
 * Tests the car-details screen of the grade flow, whose code selectors cascade from maker to
 * model, detail model, grade and detail grade, and whose van and import fields appear by car type.
 * Each test seeds a grade reservation, overriding car fields when needed, and opens the screen
 * with car(seq). It waits until the car number is shown, then picks values and presses OK. The
 * checks read the saved diagnosis record for that receipt: its carbasicinfo part holds codes and
 * names, and its devicecdlist part holds one flag per item of each code list.
 */
package com.normetec.inspect.reservation.grade;

import android.widget.EditText;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.grade.activity.GradeOptionCarInfoActivity;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The car details of the grade flow (GradeOptionCarInfoActivity). */
public class GradeCarInfoTest extends GradeTestBase {

    /**
     * The alert shown when OK is pressed while maker, model or detail model is empty; it is also
     * shown for a seeded car that has no detail model.
     */
    private static final String REQUIRED = "제조사, 모델, 세부모델은 필수입력입니다.\n 차량정보를 수정하세요.";

    private GradeOptionCarInfoActivity open(String seq, String carno) throws Exception {
        // setup starts loading the car, and the screen is ready for picks once the number field
        // shows carno.
        GradeOptionCarInfoActivity activity = Robolectric.buildActivity(GradeOptionCarInfoActivity.class, car(seq)).setup().get();
        waitFor(() -> carno.equals(text(activity, R.id.carnumberEdit)));
        return activity;
    }

    /** Adds a grade reservation of an imported car (BMW 5시리즈 520i) and opens its details. */
    private GradeOptionCarInfoActivity openImported(String seq, String carno) throws Exception {
        // Overrides the maker, model and detail model of the seeded reservation with an imported
        // car's codes.
        addReservation(seq, carno, "GROPTST01").putAll(StubServer.record("makercd", "BM", "makernm", "BMW",
                "mdlcd", "B01", "mdlnm", "5시리즈", "dtlmdlcd", "B0101", "dtlmdlnm", "520i"));
        return open(seq, carno);
    }

    /** Adds a grade reservation of a van (포터 II) and opens its details. */
    private GradeOptionCarInfoActivity openVan(String seq, String carno) throws Exception {
        // the record carries the body type (카고) and the detail form (윙바디) the lists ask with
        addReservation(seq, carno, "GROPTST01").putAll(StubServer.record("cartypecd", "T", "mdlcd", "M51", "mdlnm", "포터",
                "dtlmdlcd", "M5101", "dtlmdlnm", "포터 II", "dtlformcd", "TRF0102"));
        return open(seq, carno);
    }

    private static String selected(GradeOptionCarInfoActivity activity, int id) {
        return ((NormetecSelector) activity.findViewById(id)).getText();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saved(String seq, String part) {
        // Returns null when nothing was saved for the receipt, and the part is null if the record
        // lacks it.
        Map<String, Object> diagnosis = server.store.find("diagnosis", "rsvacptseq", seq);
        return diagnosis == null ? null : (Map<String, Object>) diagnosis.get(part);
    }

    @Test
    public void eachCodeListFollowsItsParentAndTheCarIsSaved() throws Exception {
        addReservation("G1", "11가1111", "GROPTST01");
        // Seeds a registration image (PHOTO02) for the car, which the viewer opened later in this
        // test displays.
        server.store.table("photos").add(StubServer.record("photoseq", "1", "sitecd", "KAIWA", "carnoseq", "CG1",
                "phototypecd", "PHOTO02", "file", server.store.saveFile("cert.png", new byte[]{1}), "desc", ""));
        GradeOptionCarInfoActivity activity = open("G1", "11가1111");
        assertEquals("쏘나타", selected(activity, R.id.modelSelector));

        // another model or maker drops the codes under it, so the car is not saved without them
        activity.findViewById(R.id.modelSelector).performClick();
        // Picking another model clears the detail model under it, so OK stops with REQUIRED.
        pick(1);
        assertEquals("그랜저", selected(activity, R.id.modelSelector));
        activity.findViewById(R.id.okBtn).performClick();
        assertEquals(REQUIRED, alert());
        activity.findViewById(R.id.detailmodelSelector).performClick();
        pick(0);
        activity.findViewById(R.id.makerSelector).performClick();
        // Changing the maker clears model and detail model again, even after a detail model was
        // picked.
        pick(1);
        activity.findViewById(R.id.okBtn).performClick();
        assertEquals(REQUIRED, alert());

        activity.findViewById(R.id.modelSelector).performClick();
        pick(0);
        activity.findViewById(R.id.detailmodelSelector).performClick();
        pick(0);
        // no grade yet: nothing is asked and no loading is left over the screen
        activity.findViewById(R.id.detailgradeSelector).performClick();
        // With no grade chosen, the detail-grade selector asks nothing and leaves no loading
        // dialog open.
        assertFalse(loading());
        activity.findViewById(R.id.gradeSelector).performClick();
        pick(0);
        activity.findViewById(R.id.detailgradeSelector).performClick();
        pick(0);
        assertEquals("시그니처", selected(activity, R.id.detailgradeSelector));
        // 기타 with the text typed for it; another fuel picked after it saves its own name
        activity.findViewById(R.id.fuelSelector).performClick();
        // Index 3 is 기타, which takes a typed name; picking 디젤 afterwards means 디젤 is saved and the
        // typed 수소 is not.
        pick(3);
        ((EditText) activity.findViewById(R.id.fuelEdit)).setText("수소");
        activity.findViewById(R.id.fuelSelector).performClick();
        pick(1);
        activity.findViewById(R.id.transmissionSelector).performClick();
        // For the transmission 기타 stays selected, so the typed DCT is saved as its name.
        pick(3);
        ((EditText) activity.findViewById(R.id.transmissionEdit)).setText("DCT");

        activity.findViewById(R.id.viewCarRegistration).performClick();
        // The registration button opens the image viewer when the car has a seeded PHOTO02 photo.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);

        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> basic = saved("G1", "carbasicinfo");
        List<String> keys = Arrays.asList("makercd", "makernm", "mdlcd", "dtlmdlcd", "gradcd", "dtlgradcd", "dtlmdlnm", "fuelnm", "transmnm");
        // Maker index 1 was 기아, so the saved codes follow the picks made under it, down to the
        // grade and detail grade.
        assertEquals(Arrays.asList("KI", "기아", "K01", "K0101", "GK010101", "DK0101011", "K5 2.0 가솔린", "디젤", "DCT"),
                keys.stream().map(key -> Store.text(basic, key)).collect(Collectors.toList()));
    }

    @Test
    public void theWarrantyTextOfAnImportedCarIsSaved() throws Exception {
        GradeOptionCarInfoActivity activity = openImported("G4", "44라4444");
        // 보증 없음 opens the company field
        activity.findViewById(R.id.warrantySelector).performClick();
        // 보증 없음 enables the company field, so a typed company is saved as gurntcmpy.
        pick(1);
        assertTrue(activity.findViewById(R.id.warrantyEdit).isEnabled());
        ((EditText) activity.findViewById(R.id.warrantyEdit)).setText("한국보증");
        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("한국보증", Store.text(saved("G4", "carbasicinfo"), "gurntcmpy"));

        // reopened it shows the company; 제조사 보증 locks the field
        GradeOptionCarInfoActivity again = open("G4", "44라4444");
        // Reopening reads the saved company back into the field.
        assertEquals("한국보증", text(again, R.id.warrantyEdit));
        again.findViewById(R.id.warrantySelector).performClick();
        pick(0);
        // 제조사 보증 disables the field, but the saved text stays in place.
        assertFalse(again.findViewById(R.id.warrantyEdit).isEnabled());
        again.findViewById(R.id.okBtn).performClick();
        waitFor(again::isFinishing);
        // reopened with 제조사 보증 stored, the field stays locked, through a sale type pick too, and OK keeps the company
        GradeOptionCarInfoActivity stored = open("G4", "44라4444");
        // The field opens disabled when 제조사 보증 is stored, and a sale-type pick does not enable it
        // again.
        assertFalse(stored.findViewById(R.id.warrantyEdit).isEnabled());
        stored.findViewById(R.id.saletypeSelector).performClick();
        pick(0);
        assertFalse(stored.findViewById(R.id.warrantyEdit).isEnabled());
        stored.findViewById(R.id.okBtn).performClick();
        waitFor(stored::isFinishing);
        assertEquals("Y", Store.text(saved("G4", "carbasicinfo"), "makergurnt"));
        // Saving with 제조사 보증 writes Y and still keeps the company text saved earlier.
        assertEquals("한국보증", Store.text(saved("G4", "carbasicinfo"), "gurntcmpy"));
    }

    @Test
    public void theImportChoicesAndTypedValuesStayThroughASaleTypePick() throws Exception {
        GradeOptionCarInfoActivity activity = openImported("G6", "66바6666");
        activity.findViewById(R.id.incometypeSelector).performClick();
        pick(1);
        activity.findViewById(R.id.warrantySelector).performClick();
        pick(1);
        ((EditText) activity.findViewById(R.id.warrantyEdit)).setText("한빛 보증");
        ((EditText) activity.findViewById(R.id.displacementEdit)).setText("2,995");
        activity.findViewById(R.id.saletypeSelector).performClick();
        // A sale-type pick redraws the form, and the import type, warranty, company and
        // displacement must survive it.
        pick(1);
        assertEquals(Arrays.asList("병행수입", "보증 없음", "한빛 보증", "2,995"), Arrays.asList(selected(activity, R.id.incometypeSelector),
                selected(activity, R.id.warrantySelector), text(activity, R.id.warrantyEdit), text(activity, R.id.displacementEdit)));
        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> basic = saved("G6", "carbasicinfo");
        // The displacement is typed as 2,995 and saved as 2995, and 보증 없음 is saved as N.
        assertEquals(Arrays.asList("N", "한빛 보증", "2995"), Arrays.asList(Store.text(basic, "makergurnt"),
                Store.text(basic, "gurntcmpy"), Store.text(basic, "displmt")));
        // Each flag list follows its code list's order, so [N, Y] marks the second item, the one
        // picked.
        assertEquals(Arrays.asList("N", "Y"), flags("G6", "makergurnt"));
        assertEquals(Arrays.asList("N", "Y"), flags("G6", "imptypecd"));
    }

    @Test
    public void theTypedCcAndCompanyOfAnImportedCarStayThroughAMakerPick() throws Exception {
        GradeOptionCarInfoActivity activity = openImported("G7", "77사7777");
        activity.findViewById(R.id.warrantySelector).performClick();
        pick(1);
        ((EditText) activity.findViewById(R.id.warrantyEdit)).setText("한빛 보증");
        ((EditText) activity.findViewById(R.id.displacementEdit)).setText("2,995");
        activity.findViewById(R.id.makerSelector).performClick();
        // Picking another maker (index 3, 벤츠) keeps the company and displacement typed before it.
        pick(3);
        assertEquals(Arrays.asList("벤츠", "한빛 보증", "2,995"), Arrays.asList(selected(activity, R.id.makerSelector),
                text(activity, R.id.warrantyEdit), text(activity, R.id.displacementEdit)));
    }

    @Test
    public void aCarWithoutDetailModelIsNotSaved() throws Exception {
        // An empty detail-model code makes the seeded car fail the required check as soon as the
        // screen opens.
        addReservation("G2", "22나2222", "GROPTST01").put("dtlmdlcd", "");
        GradeOptionCarInfoActivity activity = open("G2", "22나2222");
        activity.findViewById(R.id.okBtn).performClick();
        assertEquals(REQUIRED, alert());
        assertFalse(activity.isFinishing());
        // Nothing is written, so saved finds no carbasicinfo for G2.
        assertNull(saved("G2", "carbasicinfo"));
    }

    @Test
    public void theSpecialMakerOfAVanIsSaved() throws Exception {
        GradeOptionCarInfoActivity activity = openVan("G3", "33다3333");
        chooseCargoVolumeAndLength(activity);
        activity.findViewById(R.id.vanmakerSelector).performClick();
        // Index 1 of the special makers is 대한특장, saved as SM02.
        pick(1);
        assertEquals("대한특장", selected(activity, R.id.vanmakerSelector));
        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);

        assertEquals("SM02", Store.text(saved("G3", "carbasicinfo"), "spclmakercd"));
        // 일반카고, 2.5톤, 장축 and 대한특장 are the flagged ones
        assertEquals(Arrays.asList("Y", "N"), flags("G3", "dtlformcd"));
        assertEquals(Arrays.asList("N", "Y"), flags("G3", "loadcapacd"));
        assertEquals(Arrays.asList("N", "Y"), flags("G3", "loadstrd"));
        assertEquals(Arrays.asList("N", "Y"), flags("G3", "spclmakercd"));

        // a 밴 opens as 밴 and stays flagged
        addReservation("G5", "55마5555", "GROPTST01").putAll(StubServer.record("cartypecd", "T", "mdlcd", "M51", "mdlnm", "포터",
                "dtlmdlcd", "M5101", "dtlmdlnm", "포터 II", "trformcd", "TRF02"));
        GradeOptionCarInfoActivity box = open("G5", "55마5555");
        // A record carrying trformcd TRF02 opens with 밴 selected, and saving keeps its flag on the
        // second item.
        assertEquals("밴", selected(box, R.id.vantypeSelector));
        box.findViewById(R.id.okBtn).performClick();
        waitFor(box::isFinishing);
        assertEquals(Arrays.asList("N", "Y"), flags("G5", "trformcd"));
    }

    @Test
    public void anotherDetailFormOfAVanDropsTheLoadCodesOfTheFormBefore() throws Exception {
        GradeOptionCarInfoActivity activity = openVan("G8", "88아8888");
        chooseCargoVolumeAndLength(activity);
        activity.findViewById(R.id.vandetailtypeSelector).performClick();
        // Detail form index 1 saves as TRF0102, the form seeded for the van.
        pick(1);
        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);

        Map<String, Object> basic = saved("G8", "carbasicinfo");
        assertEquals("TRF0102", Store.text(basic, "dtlformcd"));
        // Changing the detail form empties the load-volume and length codes picked under the
        // earlier form and clears all of their flags.
        assertEquals(Arrays.asList("", ""), Arrays.asList(Store.text(basic, "loadcapacd"), Store.text(basic, "loadstrd")));
        assertEquals(Arrays.asList("N", "N"), flags("G8", "loadcapacd"));
    }

    /** The saved flags of a code list of the car. */
    @SuppressWarnings("unchecked")
    /** Picks 일반카고, 2.5톤 and 장축 on the van's detail form, load volume and length choices. */
    private void chooseCargoVolumeAndLength(GradeOptionCarInfoActivity activity) throws Exception {
        activity.findViewById(R.id.vandetailtypeSelector).performClick();
        pick(0);
        activity.findViewById(R.id.vanloadvolumeSelector).performClick();
        pick(1);
        activity.findViewById(R.id.vanstandardSelector).performClick();
        pick(1);
    }

    /**
     * Reads the named list from the saved devicecdlist part and returns each item's appartstatchk
     * in stored order; it throws if nothing was saved for seq.
     */
    private List<String> flags(String seq, String list) {
        return ((List<Map<String, Object>>) saved(seq, "devicecdlist").get(list)).stream()
                .map(item -> Store.text(item, "appartstatchk")).collect(Collectors.toList());
    }
}
