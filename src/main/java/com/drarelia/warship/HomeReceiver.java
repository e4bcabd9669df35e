package com.drarelia.warship;

/**
 * Only its type is used, by GoogleActivity's homeReceiver field.
 */
class HomeReceiver {
}
