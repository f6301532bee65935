package com.didi.drn.business.delegate

/** The older name of a page's business delegate; every DRNBusinessDelegate is a [DRNDelegate]. */
interface DRNBusinessDelegate : DRNDelegate
