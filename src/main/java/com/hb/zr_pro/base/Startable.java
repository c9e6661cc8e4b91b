/*
 * Contract with a single parameterless start() method.
 */
package com.hb.zr_pro.base;

public interface Startable {
    void start();
}
