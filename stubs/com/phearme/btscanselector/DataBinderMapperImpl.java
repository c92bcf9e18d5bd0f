package com.phearme.btscanselector;

/**
 * Stand-in for the data-binding mapper that the data-binding processor generates for
 * BTScanSelectorDialog's data-binding module. That module's mapper is in no served artifact; like the base
 * adapters' one, this one maps no layouts.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
