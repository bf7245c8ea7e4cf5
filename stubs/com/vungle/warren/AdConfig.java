// Stand-in for the Vungle ad SDK's play settings (an ad service, not rebuilt here): the plug-in
// sets none, so it holds none.
package com.vungle.warren;

public class AdConfig {
}
