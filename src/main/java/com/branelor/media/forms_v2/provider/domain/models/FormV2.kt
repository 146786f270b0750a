package com.branelor.media.forms_v2.provider.domain.models

import java.io.Serializable

/** A form of a forms section: a row of the forms list, and the questionnaire it opens. */
data class FormV2(@JvmField val id: Long, @JvmField val title: String) : Serializable
