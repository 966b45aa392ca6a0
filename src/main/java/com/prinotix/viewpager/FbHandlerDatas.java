package com.prinotix.viewpager;

/**
 * An entry of PeopleAround's Facebook handler list, which nothing fills yet.
 */
public class FbHandlerDatas {
}
