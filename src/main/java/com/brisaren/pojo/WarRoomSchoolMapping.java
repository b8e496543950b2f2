package com.brisaren.pojo;

/**
 * A school taking part in a war room; NewWarRoom only keeps a list of them.
 */
public class WarRoomSchoolMapping {
}
