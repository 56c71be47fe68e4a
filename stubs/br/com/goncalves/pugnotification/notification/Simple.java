// Stand-in for PugNotification's Simple: posts the notification as built.
package br.com.goncalves.pugnotification.notification;

public class Simple {
    private final Load load;

    Simple(Load load) {
        this.load = load;
    }

    public void build() {
        load.post();
    }
}
