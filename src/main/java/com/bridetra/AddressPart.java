/*
 * Lists the parts of an address, from building up through country, plus postal code.
 */
package com.bridetra;

public enum AddressPart {
  Building,
  Feature,
  Street,
  SubLocality,
  Locality,
  Island,
  SubAdminArea,
  AdminArea,
  Country,
  PostCode
}
