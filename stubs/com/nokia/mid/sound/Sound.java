// Stand-in for the Nokia sound API (a device, served by no registry): keeps the tone it is given and logs each play.
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;
    byte[] data;
    int type;
    int gain;

    public Sound(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    /**
     * Nokia's Sound plays the tone; this only logs.
     */
    public void play(int loop) {
        System.out.println("Sound: tone of " + data.length + " bytes, gain " + gain + ", loop " + loop);
    }
}
