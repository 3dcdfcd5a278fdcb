/*
 * ViewModel holding a code string that starts as the PHP open tag.
 */
package com.brarenix.phptester

import androidx.lifecycle.ViewModel

class CodeModel : ViewModel() {
    var code = "<?php"
}
