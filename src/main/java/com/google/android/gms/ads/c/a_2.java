/*
 * Declares seven int constants in a nested static class, each value one greater than the previous;
 * the outer class has no other members.
 */
package com.google.android.gms.ads.c;

public final class a_2 {
    public static final class a_3 {
        public static final int s1 = 2131492899;
        public static final int s2 = 2131492900;
        public static final int s3 = 2131492901;
        public static final int s4 = 2131492902;
        public static final int s5 = 2131492903;
        public static final int s6 = 2131492904;
        public static final int s7 = 2131492905;

        public a_3() {
        }
    }

}
