/*
 * Drains the FlashTask's flipped buffer through the task's listener in sends of at most 128 bytes,
 * 25 ms apart; 300 bytes go out as 128, 128 and 44, and an interrupt stops early.
 */
package app.flash;

public final class PacketSender implements Runnable {

    public final FlashTask session;

    public PacketSender(FlashTask task) {
        this.session = task;
    }

    @Override
    public final void run() {
        while (session.buffer.remaining() > 0) {
            try {
                int chunkSize = Math.min(session.buffer.remaining(), 128);
                byte[] chunk = new byte[chunkSize];
                session.buffer.get(chunk);
                session.listener.send(chunk);
                Thread.sleep(25L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
