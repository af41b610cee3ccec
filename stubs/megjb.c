/* Stand-in for the billing SDK's native library megjb: empty, so that
 * System.loadLibrary("megjb") finds a real library. The build compiles it with gcc. */
