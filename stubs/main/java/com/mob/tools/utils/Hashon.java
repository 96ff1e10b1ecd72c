/* Stand-in for MobTools' Hashon (MobTech; not served by any registry), not the real SDK: a map as JSON text. */
package com.mob.tools.utils;

import com.google.gson.Gson;

import java.util.HashMap;

public class Hashon {
    public String fromHashMap(HashMap map) {
        return new Gson().toJson(map);
    }
}
