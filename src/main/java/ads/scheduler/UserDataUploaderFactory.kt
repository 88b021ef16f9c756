/*
 * A zero-argument function object whose invoke builds a new UserDataUploader on each call, with
 * INSTANCE shared.
 */
package ads.scheduler

import kotlin.jvm.internal.Lambda

class UserDataUploaderFactory(arity: Int) :
    Lambda<UserDataUploader>(arity), Function0<UserDataUploader> {
    override fun invoke(): UserDataUploader {
        return UserDataUploader()
    }

    companion object {
        @JvmField
        val INSTANCE: UserDataUploaderFactory = UserDataUploaderFactory(0)
    }
}
