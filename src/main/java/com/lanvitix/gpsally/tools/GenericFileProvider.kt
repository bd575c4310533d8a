/*
 * Reuses the AndroidX FileProvider unchanged as the app's own provider subclass.
 */
package com.lanvitix.gpsally.tools

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
