/*
 * Runs DateUtil.convertDate on two threads at once, each with its own input and output patterns,
 * 2000 times per thread. Every result must come back right; any mix-up from a formatter shared
 * between the threads would show as a wrong string.
 */
package com.tencent.reading.sports.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void twoThreadsConvertDatesWithTheirOwnPatterns() throws Exception {
        // Both threads add to this list, so each add is synchronized on it.
        final List<String> wrong = new ArrayList<>();
        Thread other = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 2000; i++) {
                    String s = DateUtil.convertDate("2024-05-10 19:35:00", "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    if (!"19:35".equals(s)) {
                        synchronized (wrong) {
                            wrong.add(s);
                        }
                    }
                }
            }
        });
        other.start();
        for (int i = 0; i < 2000; i++) {
            String s = DateUtil.convertDate("2023-12-31", "yyyy-MM-dd", "MM月dd日");
            if (!"12月31日".equals(s)) {
                synchronized (wrong) {
                    wrong.add(s);
                }
            }
        }
        // join makes the other thread's adds visible before the list is checked for emptiness.
        other.join();
        assertEquals(new ArrayList<String>(), wrong);
    }
}
