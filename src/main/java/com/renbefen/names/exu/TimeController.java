package com.renbefen.names.exu;

/**
 * Serves fixed duration values looked up by position from a 100-entry table built once in the
 * constructor. Index 0 holds by far the largest value, and indices 1 to 99 follow in groups of
 * ten, as the inline markers show.
 */
public class TimeController {
    private int[] dTime;

    public TimeController(){
        init();
    }

    private void init(){
        dTime = getTime();
    }

    /**
     * Valid positions are 0 to 99; anything else throws ArrayIndexOutOfBoundsException. Example:
     * getDuration(0) returns 9500 and getDuration(29) returns 800.
     */
    public int getDuration(int pos){
        return dTime[pos];
    }

    /**
     * A new array is built on every call, so init runs it once and getDuration reads the cached
     * copy.
     */
    private int[] getTime(){
        return new int[]{
                /*0*/
                9500,

                /*1-10*/
                1450, 1400, 1600,
                1800, 1250, 1550,
                1500, 1400, 1600,  2000,

                /*11-20*/
                1650, 1700, 1650,
                1650, 1650, 1600,
                1500, 1600, 2500, 1500,

                /*21-30*/
                1600, 1550, 1600,
                1500, 1500, 1550,
                1150, 1250, 800,
                1500,

                /*31-40*/
                1300, 1450, 1450,
                1350, 1250, 1350, 1450,
                1450, 1350, 1400,

                /*41-50*/
                1400, 1350, 1500,
                1300, 1400, 1400,
                1350, 1400, 2000,  1500,

                /*51-60*/
                1350, 1250, 1350,
                1400, 1400, 1150,
                1200, 1200, 1300,
                1200,

                /*61-70*/
                1500, 900, 1600,
                1300, 1200, 1600,
                800, 1400, 1500,
                1500,

                /*71-80*/
                1500, 1400,  1400,
                1400, 1350, 1400,
                1500, 1500,  1500,
                1300,

                /*81-90*/
                1100, 1400, 1600,
                2100, 3600, 1350,
                1350, 1350,  1250,
                2050,

                /*91-99*/
                3400, 1500, 1400,
                1450, 1400, 1450,
                1400, 1450, 1800
        };
    }
}
