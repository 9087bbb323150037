/*
 * True when any of fullName, relationship or relationshipId is null.
 */
package app.enrolment

import com.miterel.biometricselfenrolment.domain.model.Relative

class RelativeIncompleteCheck : (Relative) -> Boolean {
    override fun invoke(relative: Relative): Boolean {
        return relative.fullName == null || relative.relationship == null || relative.relationshipId == null
    }
}
