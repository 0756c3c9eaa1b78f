// Stand-in for the runtime's extensions API module: required by the plug-in, nothing of it is used.
module org.mule.runtime.extensions.api {
}
