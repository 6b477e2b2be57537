package com.lanvatra.ddhb.util.threadxutil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AbstractLife implements Runnable {

    private String name = "";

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
        // Each call prepends the current timestamp and stores the result, so the name gains
        // another timestamp on every call.
        name = deCodeName() + name;
        return name;
    }

    public Runnable getTarget() {
        return target;
    }

    private String deCodeName() {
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
