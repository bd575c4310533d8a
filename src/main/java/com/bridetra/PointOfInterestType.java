/*
 * Lists point-of-interest categories; None comes first, so its ordinal is zero.
 */
package com.bridetra;

public enum PointOfInterestType
{
	None,
	Airport,
	Bar,
	Beach,
	BusStation,
	Cafe,
	Camping,
	FastFood,
	Fuel,
	GolfCourse,
	Hospital,
	Hotel,
	Pharmacy,
	Police,
	Restaurant,
	Shops,
	SportsCenter,
	Supermarket,
	SwimmingPool,
	Tourism,
	TrainStation
}
