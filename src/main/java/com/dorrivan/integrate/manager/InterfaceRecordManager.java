/*
 * Remembers, for the life of the process, which integer ids have been recorded; recording an id
 * twice keeps one entry.
 */
package com.dorrivan.integrate.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录游戏调用过的接口，id 见 DYBSDK 中的注释
 */
public class InterfaceRecordManager {
    private static final Set<Integer> records = new HashSet<>();

    public static void addRecord(int id) {
        records.add(id);
    }

    public static boolean hasRecord(int id) {
        return records.contains(id);
    }
}
