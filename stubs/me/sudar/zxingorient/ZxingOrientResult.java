/*
 * Stand-in for the ZxingOrient camera scanner (see ZxingOrient).
 */
package me.sudar.zxingorient;

public class ZxingOrientResult {

    private final String contents;

    ZxingOrientResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
