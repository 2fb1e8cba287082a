package unnamed

/** Whether a client runs its model on the device (thick) or through a service (thin). */
enum class ClientType {
  TYPE_THICK,
  TYPE_THIN,
}
