/* The native library "tool" that StartActivity loads; the app calls nothing in it. */
