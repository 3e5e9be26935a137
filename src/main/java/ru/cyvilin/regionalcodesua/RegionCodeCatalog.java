/*
 * Maps plate code strings to region names, and city names to the region they belong to, with every
 * string read from resources so names follow the app's locale. The constructor fills both maps,
 * and every lookup method reads them, so an instance must be built before use. Because the maps
 * are static, building a new instance clears and refills them for all instances, and the last
 * context used decides their language. Searches match region names first and fall back to city
 * names, turning a city hit into its region.
 */
package ru.cyvilin.regionalcodesua;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class RegionCodeCatalog implements RegionLookup {
    /**
     * Used only during construction to read string resources.
     */
    private final Context context;
    /**
     * Key is a code as stored in resources, value is the region name; several codes share one
     * region name, so values repeat.
     */
    private final static HashMap<String, String> codeRegions = new HashMap<String, String>();
    /**
     * Key is a city name, value is its region name; different cities can share a region, as two
     * entries here both map to region_AE.
     */
    private final static HashMap<String, String> cityRegions = new HashMap<String, String>();
 
    public RegionCodeCatalog(Context context) {
        this.context = context;
        // The order of the two fills does not matter, since each one clears only its own map.
        fillCodeRegions();
        fillCityRegions();
    }
    
    /**
     * Joins items with a comma and space and no trailing separator: ["AA", "KA"] gives "AA, KA",
     * and an empty list gives an empty string.
     */
    public static String join(List<String> list) {
    	StringBuilder sb = new StringBuilder();
    	// hasNext is checked after next, so the separator is added only when another item follows.
    	for (Iterator<String> it = list.iterator(); it.hasNext();)
    		  sb.append(it.next()).append(it.hasNext() ? ", " : "");

    	return sb.toString();
    }
    
    private void fillCityRegions() {
    	// Clearing first keeps names from an earlier context, such as another locale, from staying
    	// behind under old keys.
    	cityRegions.clear();
    	
    	cityRegions.put(context.getString(R.string.city_kharkiv), context.getString(R.string.region_AX));
    	cityRegions.put(context.getString(R.string.city_odessa), context.getString(R.string.region_BH));
    	cityRegions.put(context.getString(R.string.city_dnepropetrovsk), context.getString(R.string.region_AE));
    	cityRegions.put(context.getString(R.string.city_donetsk), context.getString(R.string.region_AH));
    	cityRegions.put(context.getString(R.string.city_zaporizhia), context.getString(R.string.region_AP));
    	cityRegions.put(context.getString(R.string.city_lviv), context.getString(R.string.region_BC));
    	cityRegions.put(context.getString(R.string.city_kryvyi_rih), context.getString(R.string.region_AE));
    	cityRegions.put(context.getString(R.string.city_nikolaev), context.getString(R.string.region_BE));
    	cityRegions.put(context.getString(R.string.city_mariupol), context.getString(R.string.region_AH));
    	cityRegions.put(context.getString(R.string.city_lugansk), context.getString(R.string.region_BB));
    	cityRegions.put(context.getString(R.string.city_vinnytsia), context.getString(R.string.region_AB));
    	cityRegions.put(context.getString(R.string.city_kherson), context.getString(R.string.region_BT));
	}

    
	private void fillCodeRegions() {
		// Cleared for the same reason as the city map, so only codes from the current context
		// remain.
		codeRegions.clear();
		
		codeRegions.put(context.getString(R.string.code_AA), context.getString(R.string.region_AA));
		codeRegions.put(context.getString(R.string.code_KA), context.getString(R.string.region_KA));
		codeRegions.put(context.getString(R.string.code_AB), context.getString(R.string.region_AB));
		codeRegions.put(context.getString(R.string.code_KB), context.getString(R.string.region_KB));
		codeRegions.put(context.getString(R.string.code_AC), context.getString(R.string.region_AC));
		codeRegions.put(context.getString(R.string.code_KC), context.getString(R.string.region_KC));
		codeRegions.put(context.getString(R.string.code_AE), context.getString(R.string.region_AE));
		codeRegions.put(context.getString(R.string.code_KE), context.getString(R.string.region_KE));
		codeRegions.put(context.getString(R.string.code_AH), context.getString(R.string.region_AH));
		codeRegions.put(context.getString(R.string.code_KH), context.getString(R.string.region_KH));
		codeRegions.put(context.getString(R.string.code_AK), context.getString(R.string.region_AK));
		codeRegions.put(context.getString(R.string.code_KK), context.getString(R.string.region_KK));
		codeRegions.put(context.getString(R.string.code_AM), context.getString(R.string.region_AM));
		codeRegions.put(context.getString(R.string.code_KM), context.getString(R.string.region_KM));
		codeRegions.put(context.getString(R.string.code_AO), context.getString(R.string.region_AO));
		codeRegions.put(context.getString(R.string.code_KO), context.getString(R.string.region_KO));
		codeRegions.put(context.getString(R.string.code_AP), context.getString(R.string.region_AP));
		codeRegions.put(context.getString(R.string.code_KP), context.getString(R.string.region_KP));
		codeRegions.put(context.getString(R.string.code_AT), context.getString(R.string.region_AT));
		codeRegions.put(context.getString(R.string.code_KT), context.getString(R.string.region_KT));
		codeRegions.put(context.getString(R.string.code_AI), context.getString(R.string.region_AI));
		codeRegions.put(context.getString(R.string.code_KI), context.getString(R.string.region_KI));
		codeRegions.put(context.getString(R.string.code_BA), context.getString(R.string.region_BA));
		codeRegions.put(context.getString(R.string.code_HA), context.getString(R.string.region_HA));
		codeRegions.put(context.getString(R.string.code_BB), context.getString(R.string.region_BB));
		codeRegions.put(context.getString(R.string.code_HB), context.getString(R.string.region_HB));
		codeRegions.put(context.getString(R.string.code_BC), context.getString(R.string.region_BC));
		codeRegions.put(context.getString(R.string.code_HC), context.getString(R.string.region_HC));
		codeRegions.put(context.getString(R.string.code_BE), context.getString(R.string.region_BE));
		codeRegions.put(context.getString(R.string.code_HE), context.getString(R.string.region_HE));
		codeRegions.put(context.getString(R.string.code_BH), context.getString(R.string.region_BH));
		codeRegions.put(context.getString(R.string.code_HH), context.getString(R.string.region_HH));
		codeRegions.put(context.getString(R.string.code_BI), context.getString(R.string.region_BI));
		codeRegions.put(context.getString(R.string.code_HI), context.getString(R.string.region_HI));
		codeRegions.put(context.getString(R.string.code_BK), context.getString(R.string.region_BK));
		codeRegions.put(context.getString(R.string.code_HK), context.getString(R.string.region_HK));
		codeRegions.put(context.getString(R.string.code_BM), context.getString(R.string.region_BM));
		codeRegions.put(context.getString(R.string.code_HM), context.getString(R.string.region_HM));
		codeRegions.put(context.getString(R.string.code_BO), context.getString(R.string.region_BO));
		codeRegions.put(context.getString(R.string.code_HO), context.getString(R.string.region_HO));
		codeRegions.put(context.getString(R.string.code_AX), context.getString(R.string.region_AX));
		codeRegions.put(context.getString(R.string.code_KX), context.getString(R.string.region_KX));
		codeRegions.put(context.getString(R.string.code_BT), context.getString(R.string.region_BT));
		codeRegions.put(context.getString(R.string.code_HT), context.getString(R.string.region_HT));
		codeRegions.put(context.getString(R.string.code_BX), context.getString(R.string.region_BX));
		codeRegions.put(context.getString(R.string.code_HX), context.getString(R.string.region_HX));
		codeRegions.put(context.getString(R.string.code_CA), context.getString(R.string.region_CA));
		codeRegions.put(context.getString(R.string.code_IA), context.getString(R.string.region_IA));
		codeRegions.put(context.getString(R.string.code_CB), context.getString(R.string.region_CB));
		codeRegions.put(context.getString(R.string.code_IB), context.getString(R.string.region_IB));
		codeRegions.put(context.getString(R.string.code_CE), context.getString(R.string.region_CE));
		codeRegions.put(context.getString(R.string.code_IE), context.getString(R.string.region_IE));
		codeRegions.put(context.getString(R.string.code_CH), context.getString(R.string.region_CH));
		codeRegions.put(context.getString(R.string.code_IH), context.getString(R.string.region_IH));
		codeRegions.put(context.getString(R.string.code_II), context.getString(R.string.region_II));
	}
    
    /**
     * Returns all possible regions
     * @return list of all region names
     */
    @Override
    public List<String> getAllRegions() {
    	// Region names come first, then city names, each added once through a linear contains
    	// scan; the order follows HashMap iteration, not the alphabet.
    	LinkedList<String> regions = new LinkedList<String>();
    	for (String region : codeRegions.values())
    		if (!regions.contains(region))
    			regions.add(region);
    	
    	// City names go into the same list as region names, so the result mixes both kinds.
    	for (String city : cityRegions.keySet())
    		if (!regions.contains(city))
    			regions.add(city);
    	
    	return regions;
    }
	
    
    /**
     * Returns unique region names sorted alphabetically
     * @return list of region names
     */
    public Collection<String> getSortedRegions() {
    	// Unlike getAllRegions, this leaves city names out.
    	LinkedList<String> regions = new LinkedList<String>();
    	for (String region : codeRegions.values())
    		if (!regions.contains(region))
    			regions.add(region);
    	
    	// Sorts by String natural order, which compares char values rather than locale collation,
    	// so case and accented letters affect the order.
    	Collections.sort(regions);
    	return regions;
    }
    
   
    /**
     * Returns list of possible region names by given query.
     * @param query search query, not case-sensitive
     * @return possible region names
     */
	@Override
	public List<String> searchRegions(String query) {
		// Lowercasing uses the default locale, and region names are lowercased the same way below,
		// so the substring match ignores case; an empty query matches every region name.
		query = query.toLowerCase();
		
		LinkedList<String> results = new LinkedList<String>();
    	for (String region : codeRegions.values()) 
    		if (region.toLowerCase().contains(query) && !results.contains(region)) 
    			results.add(region);
    	
    	// Cities are searched only when no region name matched. For example, a query that is part
    	// of a city name but of no region name returns that city's region, not the city itself.
    	if (results.size() == 0) {
    		for (String city : cityRegions.keySet()) {
    			if (city.toLowerCase().contains(query)) {
    				// The region, not the city, is added, so the results hold only region names.
    				String region = cityRegions.get(city);
    				if (!results.contains(region))
    					results.add(region);
    			}    	    	
    		}
    	}
    	
    	
		return results;
	}
	
	/**
	 * Returns list of codes region has
	 * @param region region name
	 * @return list of codes
	 */
	@Override
	public List<String> getCodesForRegion(String region) {
		// Scans every code and keeps those whose region equals the given name exactly; case
		// matters and the order follows the HashMap. A name with no codes, such as a city name,
		// gives an empty list.
		LinkedList<String> regionCodes = new LinkedList<String>();
    	for (String code : codeRegions.keySet())
    		if (codeRegions.get(code).equals(region))
    			if (!regionCodes.contains(code))
    				regionCodes.add(code);
    	return regionCodes;
	}

	@Override
	public boolean hasCode(String code) {
		// Exact, case-sensitive key match against the code strings loaded from resources.
		return codeRegions.containsKey(code);
	}

	@Override
	public String getRegion(String code) {
		// Returns null for a code not in the map.
		return codeRegions.get(code);
	}

}
