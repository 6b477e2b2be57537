package com.lanvatra.ddhb.util.threadxutil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AbstractLife implements Runnable {

    private String name = "";

    /**
     * The time of the first getName call, the prefix of every name it returns.
     */
    private String stamp;

    private Runnable target;

    public AbstractLife() {
    }

    public AbstractLife(Runnable target) {
        this.target = target;
    }

    public AbstractLife(String name) {
        this.name = name;
    }


    public String getName() {
        // Stamped once, on the first call, so the name is the same on every call and lives that
        // are never named format no date.
        if (stamp == null) {
            stamp = formatCurrentTime();
        }
        return stamp + name;
    }

    public Runnable getTarget() {
        return target;
    }

    private String formatCurrentTime() {
        // Timestamp is formatted in the default time zone; a new formatter is made per call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * Empty hooks; subclasses override run and end.
     */
    @Override
    public void run() {

    }

    public void end() {

    }


}
