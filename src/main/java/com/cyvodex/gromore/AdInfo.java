/*
 * Gson-parsed preload entry: ad_type holds an AdType ordinal as text, mPlacementId a slot id.
 */
package com.cyvodex.gromore;

public class AdInfo {

    public String ad_type;
    public String mPlacementId;

}
