/*
 * Lists the known group kinds, each pairing a display label with a short code.
 */
package com.ef.mediahub.feature.data.model

enum class GroupType(val text: String, val code: String) {
    CLASSROOM(text = "Classroom", code = "CR"),
    LIFE_CLUB(text = "Life Club", code = "LC"),
    LET_S_TALK(text = "Let's Talk", code = "LT"),
    ACADEMIC_FEEDBACK(text = "Academic Feedback", code = "AF")
}
