/*
 * Generic callback that takes string arguments and returns a value of type T.
 */
package com.lanvatra.ddhb.widget.wheel;

public  interface  CallBack  <T>{
    T call(String... args);
}
