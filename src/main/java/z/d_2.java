package z;

import u.I0_2;

public interface d_2 extends I0_2 {}
