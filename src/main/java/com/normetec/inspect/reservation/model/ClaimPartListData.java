package com.normetec.inspect.reservation.model;

import java.util.ArrayList;

/**
 * 보험사고 접수 부위/ 사고내용 Json Data Format
 * 보험사고 접수 시세산출 지역 Json Data Format
 *
 */
public class ClaimPartListData {

	/**
	 * The lists start empty, not null. They are public and non-final, though, so callers can
	 * replace them, even with null.
	 */
	public ArrayList<ClaimPartContents> claimContents = new ArrayList<ClaimPartContents>();
	public ArrayList<ClaimPartContents> claimContents2 = new ArrayList<ClaimPartContents>();
	public ArrayList<ClaimPartContents> claimPart = new ArrayList<ClaimPartContents>();
	public ArrayList<ClaimPartContents> claimPart2 = new ArrayList<ClaimPartContents>();
	
	/**
	 * These share names with ClaimData's custcitystecd and custareacd. Here they hold lists of
	 * PartCheckListItem, not single codes.
	 */
	public ArrayList<PartCheckListItem> custcitystecd = new ArrayList<PartCheckListItem>();
	public ArrayList<PartCheckListItem> custareacd = new ArrayList<PartCheckListItem>();
	
	
}
