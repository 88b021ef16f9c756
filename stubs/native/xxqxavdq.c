/* Stand-in for the native SDK shell's library: empty, so that System.loadLibrary("xxqxavdq") succeeds on the JVM. */
