/*
 * Enumerates four kinds of facility: doctor, clinic, coach and laboratory.
 */
package com.jalvelix.mobile.features.main.filter;

public enum FacilityType {
    Doctor,
    Clinic,
    Coach,
    Laboratory
}
