// Stand-in for the Mobile Ads SDK's initialisation callback (an ad service, not rebuilt here).
package events;

public interface EventListener {
    void onEvent(Event event);
}
