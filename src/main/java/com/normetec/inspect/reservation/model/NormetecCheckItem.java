/*
 * Holds one record as fourteen private String fields with plain getters and setters, plus sixty
 * public lists of PartCheckListItem that callers read and fill directly. Each list is created
 * empty when the object is built, so code can add entries without a null check, and each instance
 * gets its own lists. No method links the strings to the lists or checks their contents. The
 * toString method is the only logic; it reports how many entries fifty-six of the lists hold, in
 * declaration order.
 */
package com.normetec.inspect.reservation.model;

import java.util.ArrayList;

public class NormetecCheckItem {

    /**
     * These fourteen values are reached only through the accessors below and are stored exactly as
     * given, so each is null until its setter runs and may hold any text, numeric-looking or not.
     */
    private String acqstcost;
    private String cartypecd;
    private String comments;
    private String deposit;
    private String diagnspclnote;
    private String endleaseterm;
    private String gnrlrvw;
    private String hopsalesamt;
    private String mleasefe;
    private String rsdlmnth;
    private String rsdlval;
    private String strtleaseterm;
    private String totmnth;
    private String unclctprcpl;

    /**
     * The lists have no accessors: callers add, remove and replace entries on the field itself,
     * and all changes are shared with any other code holding this object. If a caller assigns null
     * to one of the first fifty-six lists, toString throws NullPointerException when it calls size
     * on that list.
     */
    public ArrayList<PartCheckListItem> dtlmdlcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> transmcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> gradcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> dtlgradcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> fuelcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> makergurnt = new ArrayList<>();
    public ArrayList<PartCheckListItem> mtgtypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> szrtypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> trformcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> dtlformcd = new ArrayList<>();
    public ArrayList<PartCheckListItem> loadcapacd = new ArrayList<>();
    public ArrayList<PartCheckListItem> loadstrd = new ArrayList<>();
    public ArrayList<PartCheckListItem> spclmakercd = new ArrayList<>();
    public ArrayList<PartCheckListItem> usetypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> saletypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> imptypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> accdntflag = new ArrayList<>();
    public ArrayList<PartCheckListItem> floodflag = new ArrayList<>();
    public ArrayList<PartCheckListItem> pinsptcd = new ArrayList<>();
    /**
     * The s-prefixed lists are declared in the order toString prints them, not always in numeric
     * order.
     */
    public ArrayList<PartCheckListItem> s037 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0381 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0382 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0391 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0392 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0393 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0394 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s040 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s041 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0431 = new ArrayList<>();
    public ArrayList<PartCheckListItem> s0432 = new ArrayList<>();
    /**
     * s042 is declared after s0431 and s0432, so toString prints "s0432=…, s042=…" rather than
     * placing s042 before them.
     */
    public ArrayList<PartCheckListItem> s042 = new ArrayList<>();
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

    /**
     * This group is the last one included in toString, which ends with s056.
     */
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
    public ArrayList<PartCheckListItem> s056 = new ArrayList<>();


    /**
     * Neither makercd nor mdlcd appears in toString, so their sizes are not shown when the object
     * is printed or logged.
     */
    public ArrayList<PartCheckListItem> makercd = new ArrayList<>();
    public ArrayList<PartCheckListItem> mdlcd = new ArrayList<>();

    /**
     * leasetypecd and colorcd are also left out of toString; a maintainer who wants their sizes
     * printed must add them to it by hand.
     */
    public ArrayList<PartCheckListItem> leasetypecd = new ArrayList<>();
    public ArrayList<PartCheckListItem> colorcd = new ArrayList<>();


    /**
     * Each getter returns the stored reference unchanged, so a value that was never set comes back
     * as null, not as an empty string.
     */
    public String getAcqstcost() {
        return acqstcost;
    }

    /**
     * cartypecd is a single String here, unlike the code-style fields above that are held as lists
     * of PartCheckListItem.
     */
    public String getCartypecd() {
        return cartypecd;
    }


    public String getComments() {
        return comments;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDiagnspclnote() {
        return diagnspclnote;
    }

    public String getEndleaseterm() {
        return endleaseterm;
    }

    public String getGnrlrvw() {
        return gnrlrvw;
    }

    public String getHopsalesamt() {
        return hopsalesamt;
    }

    public String getMleasefe() {
        return mleasefe;
    }

    public String getRsdlmnth() {
        return rsdlmnth;
    }

    public String getRsdlval() {
        return rsdlval;
    }

    public String getStrtleaseterm() {
        return strtleaseterm;
    }

    public String getTotmnth() {
        return totmnth;
    }

    public String getUnclctprcpl() {
        return unclctprcpl;
    }

    /**
     * The setters perform no trimming, parsing or range checks; null and empty strings are stored
     * as given and replace any earlier value.
     */
    public void setAcqstcost(String acqstcost) {
        this.acqstcost = acqstcost;
    }

    public void setCartypecd(String cartypecd) {
        this.cartypecd = cartypecd;
    }



    /**
     * comments and diagnspclnote are free-text fields like the rest, held with no length limit
     * applied by this class.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDiagnspclnote(String diagnspclnote) {
        this.diagnspclnote = diagnspclnote;
    }

    public void setEndleaseterm(String endleaseterm) {
        this.endleaseterm = endleaseterm;
    }

    public void setGnrlrvw(String gnrlrvw) {
        this.gnrlrvw = gnrlrvw;
    }

    public void setHopsalesamt(String hopsalesamt) {
        this.hopsalesamt = hopsalesamt;
    }

    public void setMleasefe(String mleasefe) {
        this.mleasefe = mleasefe;
    }

    public void setRsdlmnth(String rsdlmnth) {
        this.rsdlmnth = rsdlmnth;
    }

    public void setRsdlval(String rsdlval) {
        this.rsdlval = rsdlval;
    }

    public void setStrtleaseterm(String strtleaseterm) {
        this.strtleaseterm = strtleaseterm;
    }

    public void setTotmnth(String totmnth) {
        this.totmnth = totmnth;
    }

    public void setUnclctprcpl(String unclctprcpl) {
        this.unclctprcpl = unclctprcpl;
    }

    /**
     * Prints only the size of each listed collection, never its entries or any String field, so
     * the text stays short however large the lists grow. Names appear in declaration order.
     * Example: with dtlmdlcd holding 3 items and every other list empty, the result begins
     * "NormetecCheckItem{dtlmdlcd=3, transmcd=0, gradcd=0" and ends "s056=0}".
     */
    @Override
    public String toString() {
        // Each term calls size on its list, so this method reads only the lists and never their
        // entries. For example, with dtlmdlcd holding 2 items and s056 holding 1, the text
        // contains "dtlmdlcd=2" and ends with "s056=1}", and every other printed list shows 0.
        return "NormetecCheckItem{" +
                "dtlmdlcd=" + dtlmdlcd.size() +
                ", transmcd=" + transmcd.size() +
                ", gradcd=" + gradcd.size() +
                ", dtlgradcd=" + dtlgradcd.size() +
                ", fuelcd=" + fuelcd.size() +
                ", makergurnt=" + makergurnt.size() +
                ", mtgtypecd=" + mtgtypecd.size() +
                ", szrtypecd=" + szrtypecd.size() +
                ", trformcd=" + trformcd.size() +
                ", dtlformcd=" + dtlformcd.size() +
                ", loadcapacd=" + loadcapacd.size() +
                ", loadstrd=" + loadstrd.size() +
                ", spclmakercd=" + spclmakercd.size() +
                ", usetypecd=" + usetypecd.size() +
                ", saletypecd=" + saletypecd.size() +
                ", imptypecd=" + imptypecd.size() +
                ", accdntflag=" + accdntflag.size() +
                ", floodflag=" + floodflag.size() +
                ", pinsptcd=" + pinsptcd.size() +
                ", s037=" + s037.size() +
                ", s0381=" + s0381.size() +
                ", s0382=" + s0382.size() +
                ", s0391=" + s0391.size() +
                ", s0392=" + s0392.size() +
                ", s0393=" + s0393.size() +
                ", s0394=" + s0394.size() +
                ", s040=" + s040.size() +
                ", s041=" + s041.size() +
                ", s0431=" + s0431.size() +
                ", s0432=" + s0432.size() +
                ", s042=" + s042.size() +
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
                ", s056=" + s056.size() +
                '}';
    }
}
