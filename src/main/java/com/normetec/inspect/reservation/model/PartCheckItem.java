/*
 * Gathers many separate lists of PartCheckListItem rows in one object, one public list per
 * category, so a single instance can carry the rows of every category at once. Each list is
 * created empty when the object is built. Callers add, read or replace rows through the fields
 * directly, since the class has no accessors. The only method, toString, reports how many rows
 * each list holds rather than the rows themselves. Nothing here keeps the lists in step with each
 * other, so any link between, say, structchgflag and structchg is up to the code that fills them.
 */
package com.normetec.inspect.reservation.model;

import java.util.ArrayList;

/**
 * Every field is public and mutable, so any code holding an instance can change its lists, and a
 * change made through one reference is seen by every other holder of the same object.
 */
public class PartCheckItem {

    /**
     * Each initializer runs per instance, so a new object starts with its own empty lists and
     * size() on any of them gives 0 rather than failing; two objects share a list only if a caller
     * assigns the same list to both.
     */
    public ArrayList<PartCheckListItem> opertflag = new ArrayList<>();
    public ArrayList<PartCheckListItem> transmcd = new ArrayList<>(); //변속기 구분
    public ArrayList<PartCheckListItem> dtytypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> structchgflag = new ArrayList<>(); //구조변경 여부
    /**
     * Separate from structchgflag above: filling one does not touch the other, and toString does
     * not report this list.
     */
    public ArrayList<PartCheckListItem> structchg =  new ArrayList<>();
    public ArrayList<PartCheckListItem> fuelcd = new ArrayList<>(); //연료구분
    public ArrayList<PartCheckListItem> gurntypecd = new ArrayList<>(); //보증 유형
    public ArrayList<PartCheckListItem> dealerid =new ArrayList<>();
    public ArrayList<PartCheckListItem> selfprimvrcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> selftransmcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> jnpsblflag = new ArrayList<>();
    /**
     * pimangr and pimangrid are two unrelated lists as far as this class goes, and only pimangr
     * appears in toString.
     */
    public ArrayList<PartCheckListItem> pimangr = new ArrayList<>();
    public ArrayList<PartCheckListItem> pimangrid = new ArrayList<>();
    /**
     * accdntflag and accdntflagr are both printed by toString, but last and with spaces around the
     * equals sign, unlike every other entry.
     */
    public ArrayList<PartCheckListItem> accdntflag = new ArrayList<>();
    public ArrayList<PartCheckListItem> accdntflagr = new ArrayList<>();
    /**
     * Like the other list fields, this one holds rows in the order callers add them, and ArrayList
     * accepts duplicate and null rows.
     */
    public ArrayList<PartCheckListItem> floodflag = new ArrayList<>(); //침수여부 리스트

    /**
     * The numbered lists do not follow a simple sequence: s013 is followed by s016, and some names
     * carry a fourth digit, as in s0381 and s0382, so code that builds field names from numbers
     * must match the declared names exactly.
     */
    public ArrayList<PartCheckListItem> s001 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s003 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s004 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s005 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s006 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s007 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s008 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s009 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s010 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s011 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s012 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s013 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s016 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s017 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s018 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s019 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s020 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s021 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s022 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s023 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s024 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s025 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s026 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s027 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s028 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s029 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s030 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s031 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s032 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s033 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s034 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s035 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s036 = new ArrayList<>();
    /**
     * s056 is declared between s036 and s037, and toString prints it in that same place, so output
     * order follows declaration rather than number.
     */
    public ArrayList<PartCheckListItem> s056 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s037 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0381 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0382 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0391 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0392 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0393 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0394 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s040 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s041 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s042 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0431 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0432 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0441 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0442 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s045 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s046 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0471 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0472 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0481 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0482 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0483 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0484 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0491 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0492 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0493 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0494 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s050 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s051 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0521 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0522 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0523 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0524 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0525 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0526 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s053 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s054 = new ArrayList<>();
    /**
     * mdlcd and dpsttypecd sit after the numbered lists, but neither is included in toString.
     */
    public ArrayList<PartCheckListItem> mdlcd = new ArrayList<>(); //모델코드
    public ArrayList<PartCheckListItem> dpsttypecd = new ArrayList<>();

    /**
     * s055 and identconfmcd come last and are also left out of toString, so no s055 count ever
     * shows between s054 and s056 in its output.
     */
    public ArrayList<PartCheckListItem> s055 = new ArrayList<>();
    public ArrayList<PartCheckListItem> identconfmcd = new ArrayList<>();

    /**
     * Builds a summary of list sizes rather than contents, which keeps the text short and avoids
     * calling PartCheckListItem.toString for every row; for an instance whose s001 holds 3 rows
     * and whose other lists are empty, the result reads PartCheckItem{opertflag=0, transmcd=0,
     * ..., s001=3, s003=0, ..., accdntflag = 0, accdntflagr = 0}.
     */
    @Override
    public String toString() {
        // Only some of the fields are printed: structchg, pimangrid, floodflag, mdlcd, dpsttypecd,
        // s055 and identconfmcd have no entry, so their sizes must be read directly. If a caller
        // has set any printed field to null, its size() call throws NullPointerException and no
        // string is returned.
        return "PartCheckItem{" +
                "opertflag=" + opertflag.size() +
                ", transmcd=" + transmcd.size() +
                ", dtytypecd=" + dtytypecd.size() +
                ", structchgflag=" + structchgflag.size() +
                ", fuelcd=" + fuelcd.size() +
                ", gurntypecd=" + gurntypecd.size() +
                ", dealerid=" + dealerid.size() +
                ", selfprimvrcd=" + selfprimvrcd.size() +
                ", selftransmcd=" + selftransmcd.size() +
                ", jnpsblflag=" + jnpsblflag.size() +
                ", pimangr=" + pimangr.size() +
                ", s001=" + s001.size() +
                ", s003=" + s003.size() +
                ", s004=" + s004.size() +
                ", s005=" + s005.size() +
                ", s006=" + s006.size() +
                ", s007=" + s007.size() +
                ", s008=" + s008.size() +
                ", s009=" + s009.size() +
                ", s010=" + s010.size() +
                ", s011=" + s011.size() +
                ", s012=" + s012.size() +
                ", s013=" + s013.size() +
                ", s016=" + s016.size() +
                ", s017=" + s017.size() +
                ", s018=" + s018.size() +
                ", s019=" + s019.size() +
                ", s020=" + s020.size() +
                ", s021=" + s021.size() +
                ", s022=" + s022.size() +
                ", s023=" + s023.size() +
                ", s024=" + s024.size() +
                ", s025=" + s025.size() +
                ", s026=" + s026.size() +
                ", s027=" + s027.size() +
                ", s028=" + s028.size() +
                ", s029=" + s029.size() +
                ", s030=" + s030.size() +
                ", s031=" + s031.size() +
                ", s032=" + s032.size() +
                ", s033=" + s033.size() +
                ", s034=" + s034.size() +
                ", s035=" + s035.size() +
                ", s036=" + s036.size() +
                ", s056=" + s056.size() +
                ", s037=" + s037.size() +
                ", s0381=" + s0381.size() +
                ", s0382=" + s0382.size() +
                ", s0391=" + s0391.size() +
                ", s0392=" + s0392.size() +
                ", s0393=" + s0393.size() +
                ", s0394=" + s0394.size() +
                ", s040=" + s040.size() +
                ", s041=" + s041.size() +
                ", s042=" + s042.size() +
                ", s0431=" + s0431.size() +
                ", s0432=" + s0432.size() +
                ", s0441=" + s0441.size() +
                ", s0442=" + s0442.size() +
                ", s045=" + s045.size() +
                ", s046=" + s046.size() +
                ", s0471=" + s0471.size() +
                ", s0472=" + s0472.size() +
                ", s0481=" + s0481.size() +
                ", s0482=" + s0482.size() +
                ", s0483=" + s0483.size() +
                ", s0484=" + s0484.size() +
                ", s0491=" + s0491.size() +
                ", s0492=" + s0492.size() +
                ", s0493=" + s0493.size() +
                ", s0494=" + s0494.size() +
                ", s050=" + s050.size() +
                ", s051=" + s051.size() +
                ", s0521=" + s0521.size() +
                ", s0522=" + s0522.size() +
                ", s0523=" + s0523.size() +
                ", s0524=" + s0524.size() +
                ", s0525=" + s0525.size() +
                ", s0526=" + s0526.size() +
                ", s053=" + s053.size() +
                ", s054=" + s054.size() +
                ", accdntflag = " + accdntflag.size() +
                ", accdntflagr = " + accdntflagr.size() +
                '}';
    }
}
