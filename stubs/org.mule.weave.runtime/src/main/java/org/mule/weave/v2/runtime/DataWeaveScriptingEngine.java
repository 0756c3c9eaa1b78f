// Stand-in for the DataWeave scripting engine, a whole engine that is not rebuilt here: the plug-in only hands it on.
package org.mule.weave.v2.runtime;

public class DataWeaveScriptingEngine {
}
