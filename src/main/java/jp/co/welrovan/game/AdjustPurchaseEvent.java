/*
 * Turns a store product id into a fixed adjustToken and price by searching one of four hard-coded
 * tables. Each lookup owns a private static ArrayList that stays null until that lookup's first
 * call. That first call fills the list with literal entries, and every later call reuses it. A
 * lookup walks its list in insertion order and returns the first entry whose productId equals the
 * argument exactly, or null when none does. The tables never share a list, and no lookup reads
 * another's table. Nothing else adds or removes entries, so the lookups can be called in any
 * order.
 */
package jp.co.welrovan.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a store product id to an adjustToken and a price. The constructor and the four lookups are
 * package-private, so only code in jp.co.welrovan.game can create entries or search the tables.
 * Fields are private, set once in the constructor and have no setters. The same instance is handed
 * to every caller that asks for a given id.
 */
public class AdjustPurchaseEvent
{
	/**
	 * Search key for the lookups, compared with String.equals against the caller's id. Every entry
	 * passes a non-null string literal here, so the lookup loops can call equals on it without a
	 * null check.
	 */
	private String productId;
	/**
	 * Opaque string paired with the product id; nothing in this class reads or transforms it, and
	 * getAdjustToken returns it exactly as the table entry supplied it.
	 */
	private String adjustToken;
	/**
	 * Amount stored as a double straight from the table literal, with no rounding, range check or
	 * currency handling here; the shown values are whole numbers from 120.00 to 9800.00, which a
	 * double holds exactly.
	 */
	private double price;

	/**
	 * Null means "not built yet", and getPurchaseEvent is the only code that reads or assigns it.
	 * If the field were reset to null, the next call would build fresh instances, and objects
	 * handed out earlier would no longer be the ones the lookup returns.
	 */
	private static List<AdjustPurchaseEvent> list = null;
	/**
	 * Builds the eight-entry table on first use, then does a linear scan. A null argument falls
	 * through to null, because String.equals(null) is false for every entry. An id that belongs to
	 * one of the other three tables also returns null here, so the caller has to pick the lookup
	 * that matches the kind of product.
	 */
	static AdjustPurchaseEvent getPurchaseEvent( String productId )
	{
		// This null check is the only guard on building the table. Only the first call runs the
		// eight adds; later calls go straight to the search.
		if ( list == null ) {
			// ArrayList keeps insertion order, so the order of the add calls below is also the
			// order the search loop compares entries in.
			list = new ArrayList<AdjustPurchaseEvent>();

			// Ids end in wpropose_001 through wpropose_008 and are all distinct, with prices
			// rising from 120.00 to 9800.00. Trace for the id ending wpropose_003: the loop
			// compares against _001 and _002, fails both, matches the third entry and returns the
			// instance priced 1080.00.
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_001", "4kzix4", 120.00 ) );
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_002", "5vg6ob", 600.00 ) );
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_003", "kj8ec9", 1080.00 ) );
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_004", "pyw43c", 2000.00 ) );
			// Prices are plain literals per entry, and nothing derives one from another. Editing
			// the 3000.00 here changes only what lookups of the wpropose_005 id return.
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_005", "jzins6", 3000.00 ) );
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_006", "u8apsv", 4800.00 ) );
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_007", "e2fgau", 6800.00 ) );
			list.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_008", "mcroht", 9800.00 ) );
		}

		// Returns on the first equal id. The eight ids here differ, so at most one entry can
		// match, and a miss costs all eight comparisons.
		for ( AdjustPurchaseEvent event : list ) {
			// Exact, case-sensitive comparison with no trimming or prefix logic. The full id
			// string must match character for character, and an id with an extra suffix or
			// different letter case finds nothing.
			if ( event.getProductId().equals( productId ) ) {
				return event;
			}
		}

		// Null signals "not in this table", and the method throws nothing for an unknown id.
		// Callers must check for null before calling getAdjustToken or getPrice on the result.
		return null;
	}

	/**
	 * Null until getSideStoryPurchaseEvent first runs, and read or assigned only by that method.
	 * Once built it holds 254 entries, added in the order written below.
	 */
	private static List<AdjustPurchaseEvent> sideStorylist = null;
	/**
	 * Same lazy-build-then-scan pattern as getPurchaseEvent, over the largest table. A miss,
	 * including a null argument, compares against all 254 entries before returning null. A hit
	 * returns the shared instance stored in sideStorylist.
	 */
	static AdjustPurchaseEvent getSideStoryPurchaseEvent( String productId )
	{
		// First call only: the block below runs 254 adds, and later calls skip it because the
		// field is no longer null.
		if (sideStorylist == null) {
			// A fresh ArrayList that grows as entries are added; its final size of 254 is fixed
			// once this block finishes, since nothing else modifies it.
			sideStorylist = new ArrayList<AdjustPurchaseEvent>();

			// Ids in this table end in sidestory_ followed by numeric segments. For the 3001_1
			// group, the _all entry is 600.00 and the two numbered entries below are 240.00 and
			// 360.00. Each price is read as written, and nothing computes an _all price from its
			// siblings.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_1_all", "k0t8ge", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_1_1", "4yk2zc", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_1_2", "pr4tws", 360.00 ) );
			// The 3001_2, 3001_3 and 3001_4 groups repeat the 3001_1 shape: one _all entry at
			// 600.00 followed by _1 at 240.00 and _2 at 360.00, each with its own token.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_2_all", "io36n8", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_2_1", "rrpxh8", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_2_2", "ivaj14", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_3_all", "k5007g", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_3_1", "tehxo4", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_3_2", "lugrko", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_4_all", "tx908k", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_4_1", "8eb9v8", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_4_2", "q00kpd", 360.00 ) );
			// The 3001_5 group is larger, an _all entry at 2400.00 followed by eight numbered
			// entries, _5_1 to _5_8, that alternate 240.00 and 360.00. Adding an entry to a group
			// means adding a line here; no count or total elsewhere needs updating.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_all", "v1r44o", 2400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_1", "cm263q", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_2", "9bn72w", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_3", "kybtly", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_4", "8q4q23", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_5", "ul6t63", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_6", "mz9b2m", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_7", "jkw8wu", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3001_5_8", "lwtou5", 360.00 ) );
			// The 3002 and 3003 groups have a single _1 entry each and no _all entry, all at
			// 360.00. A lookup for an id such as 3002_1_all falls through to null.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3002_1_1", "9np9qi", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3002_2_1", "vyv6gd", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3002_3_1", "kwhj2j", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3002_4_1", "aowo17", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3003_1_1", "vmssmg", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3003_2_1", "lslmmc", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3003_3_1", "8rggo4", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3003_4_1", "kkx5hg", 360.00 ) );
			// The 3004_1 and 3004_2 groups each have an _all entry at 2000.00 and eight numbered
			// parts priced 120.00, 240.00 or 360.00. As elsewhere, the _all value is its own
			// literal and is not checked against the parts.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_all", "rfnec1", 2000.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_1", "kr8idq", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_2", "flcs4v", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_3", "g7724z", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_4", "oxqygo", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_5", "s2xxcb", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_6", "2qzq51", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_7", "jjdlmt", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_1_8", "9ief6s", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_all", "wmvb9c", 2000.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_1", "6234k6", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_2", "naj8od", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_3", "tvow8y", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_4", "2zd80l", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_5", "eeypcz", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_6", "hub6qb", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_7", "v4kuea", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_2_8", "zcrg4g", 360.00 ) );
			// The 3004_3 and 3004_4 groups have an _all entry at 1400.00 and six numbered parts
			// each, the first at 120.00 and the rest at 240.00 or 360.00.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_all", "maozo9", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_1", "k3vogv", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_2", "fl33g3", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_3", "m2fejx", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_4", "sp5thw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_5", "ya8uxz", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_3_6", "gmnedl", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_all", "dl1m9g", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_1", "2w7ckp", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_2", "11bsw6", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_3", "rjc8xy", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_4", "hnxgid", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_5", "gn8r5k", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3004_4_6", "ceiqmc", 360.00 ) );
			// The 3005 ids are four single entries, 3005_1_1 through 3005_4_1, each at 240.00,
			// with no _all entry.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3005_1_1", "kp0e9y", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3005_2_1", "ujh062", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3005_3_1", "e4hqtw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3005_4_1", "yvhtfw", 240.00 ) );
			// The 3006 groups run to two-digit suffixes such as 3006_1_10. Because matching is
			// whole-string equals, 3006_1_1 and 3006_1_10 are distinct keys. A lookup for 3006_1_1
			// stops at the entry below and never matches the _10 one by prefix, so the relative
			// order of these lines does not change results.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_all", "woe0o2", 2500.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_1", "e3qik4", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_2", "fy3y97", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_3", "p5vhgw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_4", "vnflwo", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_5", "fmvlnw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_6", "bfuif5", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_7", "j16lkf", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_8", "o3ut5h", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_9", "64xwx0", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_1_10", "xkxfwl", 360.00 ) );
			// The 3006_2 group has eleven numbered parts, the most in the 3006 range, with an _all
			// entry at 2800.00. The 3006_1, 3006_3 and 3006_4 groups have ten parts each and _all
			// at 2500.00.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_all", "zgsy2d", 2800.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_1", "8vdr6p", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_2", "ckt661", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_3", "fqjeln", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_4", "xi1v43", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_5", "pm1zsw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_6", "dyk9y2", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_7", "kdm63n", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_8", "e8hxxv", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_9", "cgoimh", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_10", "7aturb", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_2_11", "8v0uvj", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_all", "nnxvqw", 2500.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_1", "80h9dl", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_2", "m9zl8i", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_3", "ec0qtw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_4", "amvbnx", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_5", "yu09pd", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_6", "sm8j44", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_7", "gfd2wx", 240.00 ) );
			// In the 3006_3 group the 360.00 price sits on _8 rather than on the last part. Prices
			// follow the literal on each line and not any position in the group.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_8", "2n8jb1", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_9", "qakklp", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_3_10", "p5yi79", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_all", "mpm2ls", 2500.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_1", "nu1l5d", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_2", "234ue7", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_3", "rffqxz", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_4", "7tx40f", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_5", "ve0a00", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_6", "zawy5d", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_7", "srg8lt", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_8", "a544ni", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_9", "cjg5xa", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3006_4_10", "9wj9b0", 360.00 ) );
			// The 3007_1 to 3007_4 groups each pair an _all entry at 1400.00 with six parts: _1 at
			// 120.00, _2 to _4 at 240.00, and _5 and _6 at 360.00.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_all", "st4har", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_1", "vll4za", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_2", "iy7xus", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_3", "u5h0ky", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_4", "g01md3", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_5", "j1shmb", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_1_6", "dgwed0", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_all", "nqe2zf", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_1", "m63rug", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_2", "ffmkly", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_3", "qmi60n", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_4", "i7iel9", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_5", "9npq5d", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_2_6", "fpr0td", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_all", "7v1l5d", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_1", "sabz1s", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_2", "dugyqp", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_3", "4nvl5x", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_4", "saqabr", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_5", "wzod0z", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_3_6", "7elrpm", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_all", "22zw01", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_1", "i2dnpg", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_2", "6qbu1p", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_3", "ospgi0", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_4", "6maxsd", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_5", "wx29jl", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_4_6", "v0jwxg", 360.00 ) );
			// The 3007_5 group has an _all entry at 3100.00 and twelve parts. The six-part price
			// pattern of 120, 240, 240, 240, 360, 360 appears twice, at _1 to _6 and again at _7
			// to _12.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_all", "5zmrsc", 3100.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_1", "dvuoo4", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_2", "nvhp0w", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_3", "fkd42g", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_4", "9ut3h3", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_5", "1emoza", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_6", "lan8dq", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_7", "t861et", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_8", "659vp9", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_9", "llllnw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_10", "jayj4c", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_11", "r0esgv", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3007_5_12", "z5qqew", 360.00 ) );
			// The 3008 range mirrors 3001: four groups with an _all entry at 600.00 and two parts,
			// then a fifth group with an _all entry at 2400.00 and eight parts alternating 240.00
			// and 360.00.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_1_all", "4ndvua", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_1_1", "5akxw8", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_1_2", "bx0d9v", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_2_all", "1parpn", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_2_1", "zf1mnu", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_2_2", "ijdhpo", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_3_all", "s1q98t", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_3_1", "l1aj42", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_3_2", "1lpxsr", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_4_all", "gesqsz", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_4_1", "5grwhl", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_4_2", "zcjnah", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_all", "xnlsng", 2400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_1", "rfhlb9", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_2", "q5hnbu", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_3", "qz83eu", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_4", "iddtks", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_5", "cq2kpe", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_6", "po3va3", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_7", "nym1yz", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3008_5_8", "gm1ix6", 360.00 ) );
			// The 3009_1 to 3009_4 groups follow the 3007 shape: an _all entry at 1400.00, then
			// six parts priced 120, 240, 240, 240, 360, 360.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_all", "armtzd", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_1", "h7ofq3", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_2", "civnm0", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_3", "pz0xby", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_4", "oishsh", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_5", "ybpweo", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_1_6", "ivxz9a", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_all", "fq6snk", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_1", "csrau4", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_2", "9mseiu", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_3", "fflsm6", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_4", "u3x8cr", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_5", "2t86d8", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_2_6", "kyz1qs", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_all", "83w2e0", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_1", "yakgid", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_2", "gorcuw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_3", "dgrr7v", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_4", "9lp9oo", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_5", "nbg64w", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_3_6", "royj57", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_all", "iz4e9z", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_1", "3vikbb", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_2", "r13hlw", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_3", "cpfd7v", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_4", "6g0x71", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_5", "hwz1ep", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_4_6", "d527kc", 360.00 ) );
			// The 3009_5 group is the largest in this table, with an _all entry at 4600.00 and
			// eighteen parts, _5_1 to _5_18. Those parts repeat the six-price pattern three times.
			// An id such as 3009_5_18 is found only after the loop has passed every earlier entry
			// in the list.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_all", "oewh6s", 4600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_1", "ew9qee", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_2", "lcz30r", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_3", "ik0b49", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_4", "qo0l3r", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_5", "2tcu7v", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_6", "mhavd9", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_7", "vi6i12", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_8", "v90wkj", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_9", "durug7", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_10", "x4pkic", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_11", "8fb892", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_12", "t81xrz", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_13", "sdzrqu", 120.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_14", "rlo0qu", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_15", "3gfzv7", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_16", "cnpanx", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_17", "5capc8", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3009_5_18", "hthmxu", 360.00 ) );
			// The 3010 range repeats the 3001 and 3008 layout, with four _all entries at 600.00 of
			// two parts each and a 3010_5 group with an _all entry at 2400.00 and eight parts.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_1_all", "8ic6pu", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_1_1", "vtqzg9", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_1_2", "qywufz", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_2_all", "tjpmr5", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_2_1", "234w6j", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_2_2", "thts2b", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_3_all", "xzscqf", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_3_1", "n3j6nr", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_3_2", "izjfll", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_4_all", "yapp6e", 600.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_4_1", "gznliy", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_4_2", "a4tka8", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_all", "cy3dts", 2400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_1", "4tlmhq", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_2", "sxeruq", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_3", "ww5jd4", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_4", "dsehby", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_5", "dd0458", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_6", "u42m7z", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_7", "u64u35", 240.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3010_5_8", "s9wnlr", 360.00 ) );
			// The 3011 and 3012_1 to 3012_4 ids are single _1 entries at 360.00 with no _all
			// counterpart.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3011_1_1", "hph1mv", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3011_2_1", "e2irbs", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3011_3_1", "jo90hs", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3011_4_1", "79j0e5", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_1_1", "sp5bf0", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_2_1", "nu7i7z", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_3_1", "ubd67f", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_4_1", "87n71m", 360.00 ) );
			// The 3012_5 group has an _all entry at 1400.00 and four parts, each at 360.00.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_5_all", "8b0x0i", 1400.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_5_1", "i664lq", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_5_2", "r7zmcr", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_5_3", "m2c6dm", 360.00 ) );
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3012_5_4", "lf3muw", 360.00 ) );
			// Last entry added, and the only 3013 id in the table. Any other 3013 id, for example
			// 3013_1_1, returns null from this lookup.
			sideStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_sidestory_3013_2_1", "6wni3t", 360.00 ) );
		}

		// Scans in the order added above and returns the first entry with an equal id. The shown
		// ids in this table are distinct, so the first match is the only match.
		for ( AdjustPurchaseEvent event : sideStorylist ) {
			if ( event.getProductId().equals( productId ) ) {
				return event;
			}
		}

		// Reached on any miss after all 254 comparisons. The result is null, and the caller has to
		// handle it.
		return null;
	}

	/**
	 * Null until getBonusStoryPurchaseEvent first runs, and read or assigned only by that method.
	 * Once built it holds 92 entries, 46 with ids containing bonusstory_main_ followed by 46
	 * containing bonusstory_album_.
	 */
	private static List<AdjustPurchaseEvent> storySelectlist = null;
	/**
	 * Builds storySelectlist on first call, then scans it for an exact id. Entries with main ids
	 * carry 360.00 and entries with album ids carry 480.00. A miss or a null argument returns null
	 * after 92 comparisons.
	 */
	static AdjustPurchaseEvent getBonusStoryPurchaseEvent( String productId )
	{
		// Only the first call fills the list; afterwards the same 92 instances are searched on
		// every call.
		if ( storySelectlist == null ) {
			storySelectlist = new ArrayList<AdjustPurchaseEvent>();

			// Main entries come first. Each has three numeric segments, such as main_1_1_6, and a
			// later album entry with the same segments, such as album_1_1_6. The two are separate
			// entries with their own tokens and prices of 360.00 and 480.00.
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_1_6", "4n6bf7", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_2_12", "6l2py7", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_3_8", "p78q0c", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_3_16", "5t2daz", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_4_8", "stmy1r", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_5_10", "v66o7y", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_6_2", "rzcvi0", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_6_11", "m7e5om", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_7_8", "7406c3", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_7_16", "yn8yvq", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_8_3", "l5drwb", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_9_3", "h9u6un", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_10_7", "3z1i3i", 360.00 ) );
			// From here the first segment changes from 1 to 2. The same three-segment keys
			// reappear in the album block in the same order, so adding a main id without its album
			// twin leaves the album lookup for that key returning null.
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_1_11", "c5z1jk", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_4_1", "lou4us", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_4_7", "ax61hv", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_5_6", "fzoy22", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_6_5", "muswxl", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_7_12", "pscax4", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_10_2", "ymbcrl", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_1_11", "ludf13", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_2_11", "wla267", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_3_6", "56mx2p", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_3_16", "8nocoo", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_4_15", "9t9lfb", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_5_11", "ug9gbh", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_5_16", "rc05eo", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_6_12", "249w77", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_7_5", "2874y1", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_7_16", "4e4rem", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_8_11", "9ixbe5", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_9_12", "840vid", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_10_11", "a3833g", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_1_15", "m8e13e", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_1_16", "e6w93o", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_2_3", "r0e76a", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_3_6", "easxji", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_4_10", "cbmrcy", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_5_4", "q5pkfu", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_6_17", "g68l93", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_7_2", "v1ddiw", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_7_11", "5tsb4u", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_8_4", "mu5by7", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_9_4", "b2eux0", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_9_10", "8r7y7u", 360.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_10_9", "tz26xa", 360.00 ) );
			// Album entries start here, in the same segment order as the main block above. Because
			// the main block comes first, an album id is matched only after at least 46 failed
			// comparisons.
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_1_6", "1aw99p", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_2_12", "bfdalf", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_3_8", "13mler", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_3_16", "7pstgo", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_4_8", "d92vf0", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_5_10", "8aab6o", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_6_2", "pmug5i", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_6_11", "69x2d8", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_7_8", "4v1otw", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_7_16", "l8s1j2", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_8_3", "8x1a5c", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_9_3", "wto6tw", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_10_7", "lkifg9", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_1_11", "hfjk5j", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_4_1", "eveq28", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_4_7", "l1p9zs", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_5_6", "i11exl", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_6_5", "gksosy", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_7_12", "bouyi8", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_10_2", "dox8rk", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_1_11", "8kjg8e", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_2_11", "txv77h", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_3_6", "oc7d01", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_3_16", "yl9o4c", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_4_15", "fcr488", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_5_11", "lp47eq", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_5_16", "oycr37", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_6_12", "9rdzsk", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_7_5", "48u0om", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_7_16", "ub96qz", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_8_11", "4y23ek", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_9_12", "z6obnv", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_10_11", "ohvsbz", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_1_15", "ooszxy", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_1_16", "ap7knh", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_2_3", "avksx8", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_3_6", "hhgosx", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_4_10", "p6g527", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_5_4", "g9aqcj", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_6_17", "obz0bn", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_7_2", "ec9bu2", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_7_11", "9h3f3l", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_8_4", "b92ayq", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_9_4", "riazl6", 480.00 ) );
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_9_10", "aytzea", 480.00 ) );
			// Last of the 92 entries. Any id not listed, for example one with an extra segment,
			// reaches the null return after the full scan.
			storySelectlist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_10_9", "f4zyj6", 480.00 ) );
		}

		// First match wins. Main and album ids differ in their text, so a main id never matches an
		// album entry and the reverse also holds.
		for ( AdjustPurchaseEvent event : storySelectlist ) {
			if ( event.getProductId().equals( productId ) ) {
				return event;
			}
		}

		// Null on a miss, including for sidestory or wpropose_00x ids, which live only in the
		// other two tables.
		return null;
	}

	/**
	 * Null until getStorySelectPurchaseEvent first runs, and read or assigned only by that method.
	 * It is separate from storySelectlist, so its entries are separate objects.
	 */
	private static List<AdjustPurchaseEvent> bonusStorylist = null;
	/**
	 * Lazily builds bonusStorylist and scans it. The ninety-two id, token and price triples below
	 * match those in storySelectlist line for line, but they are new instances. For the same id,
	 * this lookup and getBonusStoryPurchaseEvent return objects with equal fields that are not the
	 * same object, so == between them is false. A price edit in one table does not reach the
	 * other.
	 */
	static AdjustPurchaseEvent getStorySelectPurchaseEvent( String productId )
	{
		// The null check runs the 92 adds below once; later calls search the existing list.
		if ( bonusStorylist == null ) {
			bonusStorylist = new ArrayList<AdjustPurchaseEvent>();

			// The main block again: 46 entries at 360.00, in the same order and with the same
			// tokens as the main block of storySelectlist.
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_1_6", "4n6bf7", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_2_12", "6l2py7", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_3_8", "p78q0c", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_3_16", "5t2daz", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_4_8", "stmy1r", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_5_10", "v66o7y", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_6_2", "rzcvi0", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_6_11", "m7e5om", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_7_8", "7406c3", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_7_16", "yn8yvq", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_8_3", "l5drwb", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_9_3", "h9u6un", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_1_10_7", "3z1i3i", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_1_11", "c5z1jk", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_4_1", "lou4us", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_4_7", "ax61hv", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_5_6", "fzoy22", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_6_5", "muswxl", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_7_12", "pscax4", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_2_10_2", "ymbcrl", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_1_11", "ludf13", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_2_11", "wla267", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_3_6", "56mx2p", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_3_16", "8nocoo", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_4_15", "9t9lfb", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_5_11", "ug9gbh", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_5_16", "rc05eo", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_6_12", "249w77", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_7_5", "2874y1", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_7_16", "4e4rem", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_8_11", "9ixbe5", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_9_12", "840vid", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_3_10_11", "a3833g", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_1_15", "m8e13e", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_1_16", "e6w93o", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_2_3", "r0e76a", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_3_6", "easxji", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_4_10", "cbmrcy", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_5_4", "q5pkfu", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_6_17", "g68l93", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_7_2", "v1ddiw", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_7_11", "5tsb4u", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_8_4", "mu5by7", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_9_4", "b2eux0", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_9_10", "8r7y7u", 360.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_main_4_10_9", "tz26xa", 360.00 ) );
			// The album block again: 46 entries at 480.00, matching the album entries of
			// storySelectlist.
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_1_6", "1aw99p", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_2_12", "bfdalf", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_3_8", "13mler", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_3_16", "7pstgo", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_4_8", "d92vf0", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_5_10", "8aab6o", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_6_2", "pmug5i", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_6_11", "69x2d8", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_7_8", "4v1otw", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_7_16", "l8s1j2", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_8_3", "8x1a5c", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_9_3", "wto6tw", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_1_10_7", "lkifg9", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_1_11", "hfjk5j", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_4_1", "eveq28", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_4_7", "l1p9zs", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_5_6", "i11exl", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_6_5", "gksosy", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_7_12", "bouyi8", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_2_10_2", "dox8rk", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_1_11", "8kjg8e", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_2_11", "txv77h", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_3_6", "oc7d01", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_3_16", "yl9o4c", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_4_15", "fcr488", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_5_11", "lp47eq", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_5_16", "oycr37", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_6_12", "9rdzsk", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_7_5", "48u0om", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_7_16", "ub96qz", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_8_11", "4y23ek", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_9_12", "z6obnv", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_3_10_11", "ohvsbz", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_1_15", "ooszxy", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_1_16", "ap7knh", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_2_3", "avksx8", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_3_6", "hhgosx", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_4_10", "p6g527", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_5_4", "g9aqcj", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_6_17", "obz0bn", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_7_2", "ec9bu2", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_7_11", "9h3f3l", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_8_4", "b92ayq", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_9_4", "riazl6", 480.00 ) );
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_9_10", "aytzea", 480.00 ) );
			// Final entry of this table. Like the other lists, its size stays 92 after the build
			// because nothing outside this method adds to or removes from it.
			bonusStorylist.add( new AdjustPurchaseEvent( "jp.co.welrovan.adv.slg.wpropose_bonusstory_album_4_10_9", "f4zyj6", 480.00 ) );
		}

		// Same linear exact-match search as the other three lookups. The worst case is 92
		// comparisons, and a main id is found within the first 46.
		for ( AdjustPurchaseEvent event : bonusStorylist ) {
			if ( event.getProductId().equals( productId ) ) {
				return event;
			}
		}

		// Null for any id not in bonusStorylist, and for a null argument, after all 92
		// comparisons.
		return null;
	}

	/**
	 * Stores the three arguments as given, with no checks for null, empty or negative values. In
	 * this class it is called only while the four tables are built, so each instance comes from
	 * one literal add line.
	 */
	AdjustPurchaseEvent( String productId, String adjustToken, double price )
	{
		this.productId = productId;
		this.adjustToken = adjustToken;
		this.price = price;
	}

	/**
	 * Read by each lookup loop as the match key; returns the stored reference, set once in the
	 * constructor.
	 */
	public String getProductId() { return this.productId; }
	/**
	 * Returns the token exactly as the table entry supplied it; callers receive it only through a
	 * lookup, which may return null first.
	 */
	public String getAdjustToken() { return this.adjustToken; }
	/**
	 * Returns the stored double unchanged; for example, the album entries return 480.0 and the
	 * wpropose_008 entry returns 9800.0.
	 */
	public double getPrice() { return this.price; }
}
