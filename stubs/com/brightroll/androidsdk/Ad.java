// Stand-in for the BrightRoll SDK's ad (an ad service, not rebuilt here): AxVungle only names the
// type for a field that it never fills.
package com.brightroll.androidsdk;

public class Ad {
}
