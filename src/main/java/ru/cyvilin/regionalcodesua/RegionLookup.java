package ru.cyvilin.regionalcodesua;

import java.util.List;

/**
 * Lookup over plate codes and region names. Results are plain display strings, not identifiers.
 */
interface RegionLookup {

    /**
     * Returns possible region names by given query.
     * @param query search query, not case-sensitive
     * @return possible region names
     */
    List<String> searchRegions(String query);

    /**
     * Returns list of codes region has
     * @param region region name
     * @return list of codes
     */
    List<String> getCodesForRegion(String region);

    /**
     * Whether catalog has given code
     */
    boolean hasCode(String text);

    /**
     * Returns region for code
     */
    String getRegion(String text);

    /**
     * Returns all regions available in catalog
     */
    List<String> getAllRegions();
	
}
