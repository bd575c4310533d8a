/*
 * Packs a road's kind and attributes into one 32-bit int, to be combined with | and tested with &.
 * The low bits hold the tunnel, toll, roundabout, restriction and one-way flags, bits 0xfc0 the
 * road type, bits 0xf000 the level, and bits from 0x20000 upward the access flags.
 */
package com.bridetra;

public class RoadType
{
	/**
	 * MOTORWAY (0x100) with LINK_FLAG (0x40) set; each *_LINK value adds 0x40 to its base type the
	 * same way, e.g. TRUNK_LINK is 0x200|0x40.
	 */
	public static final int MOTORWAY_LINK=0x00000140;
	public static final int PRIMARY_LIMITED_ACCESS=0x00000100;
	public static final int PRIMARY_UNLIMITED_ACCESS=0x00000200;
	public static final int TRUNK_LINK=0x00000240;
	public static final int SECONDARY_LINK=0x00000340;
	public static final int TERTIARY_LINK=0x000003c0;
	/**
	 * MINOR and UNCLASSIFIED share 0x400, as do MOTORWAY and PRIMARY_LIMITED_ACCESS, TRUNK and
	 * PRIMARY_UNLIMITED_ACCESS, PATH and PEDESTRIAN, and TRACK and BYWAY, so masked values match
	 * either name.
	 */
	public static final int MINOR=0x00000400;
	public static final int UNCLASSIFIED=0x00000400;
	public static final int PRIMARY_LINK=0x000002c0;
	public static final int SERVICE_ROAD=0x00000700;
	public static final int VEHICULAR_FERRY=0x00000800;
	public static final int AGRICULTURAL_ROAD_ACCESS_FLAG=0x04000000;

	public static final int CYCLE_PATH=0x00000c00;
	public static final int PASSENGER_FERRY=0x00000900;
	public static final int FIRST_OVER_LEVEL=0x00001000;
	public static final int STAIRWAY=0x00000b00;
	/**
	 * This is the sign bit, so as a Java int the constant is negative; test it with & against
	 * zero, not with a > 0 comparison.
	 */
	public static final int DISABLED_ROAD_ACCESS_FLAG=0x80000000;
	public static final int FOOTPATH=0x00000d00;
	public static final int BICYCLE_ROAD_ACCESS_FLAG=0x00020000;
	public static final int HAZARDOUS_ROAD_ACCESS_FLAG=0x20000000;

	public static final int DIRECTION_MASK=0x00000030;
	public static final int RESIDENTIAL=0x00000480;
	public static final int RAMP_FLAG=0x00000040;
	public static final int ACCESS_RAMP=0x00000600;
	public static final int UNKNOWN_MAJOR=0x00000000;
	public static final int BUS_ROAD_ACCESS_FLAG=0x00800000;
	public static final int BRIDGE_FLAG=0x00010000;
	public static final int EMERGENCY_ROAD_ACCESS_FLAG=0x10000000;
	/**
	 * PRIMARY is TRUNK (0x200) plus LOWER_GRADE_FLAG (0x80); SECONDARY and TERTIARY step the same
	 * way from 0x300.
	 */
	public static final int PRIMARY=0x00000280;
	public static final int TOLL_FLAG=0x00000002;
	public static final int PATH=0x00000a00;
	public static final int HEAVY_GOODS_ROAD_ACCESS_FLAG=0x00400000;
	public static final int PEDESTRIAN_ROAD_ACCESS_FLAG=0x02000000;

	public static final int SECONDARY=0x00000300;
	public static final int SECOND_UNDER_LEVEL=0x0000e000;
	public static final int LOWER_GRADE_FLAG=0x00000080;
	public static final int TUNNEL_FLAG=0x00000001;
	public static final int TRACK=0x00000500;
	public static final int MOTORWAY=0x00000100;
	public static final int MOTOR_CAR_ROAD_ACCESS_FLAG=0x00080000;
	public static final int WHEEL_CHAIR_ROAD_ACCESS_FLAG=0x40000000;
	public static final int TERTIARY=0x00000380;

	public static final int ONE_WAY_FORWARD_FLAG=0x00000010;
	public static final int MOTOR_CYCLE_ROAD_ACCESS_FLAG=0x00040000;
	public static final int LINK_FLAG=0x00000040;
	public static final int PEDESTRIAN=0x00000a00;
	public static final int FORESTRY_ROAD_ACCESS_FLAG=0x08000000;
	public static final int RESTRICTION_FLAG=0x00000008;
	public static final int OTHER_7=0x00000fc0;
	public static final int TAXI_ROAD_ACCESS_FLAG=0x01000000;
	public static final int TRUNK=0x00000200;
	/**
	 * Sets every *_ROAD_ACCESS_FLAG except the bicycle, pedestrian and wheelchair flags.
	 */
	public static final int MOTOR_VEHICLE_ROAD_ACCESS_MASK=0xbdfc0000;
	public static final int OTHER_5=0x00000f80;
	public static final int DRIVE_ON_RIGHT_FLAG=0x00000000;
	public static final int OTHER_6=0x00000f40;
	/**
	 * Level is (type & LEVEL_MASK) >> LEVEL_SHIFT: FIRST_OVER_LEVEL gives 1, FIRST_UNDER_LEVEL 15
	 * and SECOND_UNDER_LEVEL 14.
	 */
	public static final int LEVEL_SHIFT=12;
	public static final int LEVEL_MASK=0x0000f000;
	public static final int OTHER_3=0x00000ec0;
	public static final int OTHER_4=0x00000f00;
	public static final int ROAD_ACCESS_MASK=0xfffe0000;
	public static final int FIRST_UNDER_LEVEL=0x0000f000;
	public static final int ONE_WAY_BACKWARD_FLAG=0x00000020;
	public static final int PUBLIC_SERVICE_VEHICLE_ROAD_ACCESS_MASK=0x01800000;
	/**
	 * Equals DIRECTION_MASK, which is both one-way flags together, while DRIVE_ON_RIGHT_FLAG is
	 * zero and so cannot be detected with &.
	 */
	public static final int DRIVE_ON_LFT_FLAG=0x00000030;
	public static final int MAJOR_ROAD_TYPE_MASK=0x00000f00;
	public static final int BYWAY=0x00000500;
	/**
	 * Covers 0x3e, which is the toll, roundabout, restriction and both one-way flags, but not
	 * TUNNEL_FLAG (0x01).
	 */
	public static final int ROUTING_MASK=0x0000003e;
	public static final int ROUNDABOUT_FLAG=0x00000004;
	public static final int HIGH_OCCUPANCY_ROAD_ACCESS_FLAG=0x00100000;
	public static final int GOODS_ROAD_ACCESS_FLAG=0x00200000;
	public static final int OTHER_0=0x00000e00;
	public static final int OTHER_1=0x00000e80;
	public static final int OTHER_2=0x00000e40;
	/**
	 * The major type bits (0xf00) plus LINK_FLAG and LOWER_GRADE_FLAG; OTHER_0 to OTHER_7 fill the
	 * 0xe00 and 0xf00 groups of this field.
	 */
	public static final int ROAD_TYPE_MASK=0x00000fc0;
}
