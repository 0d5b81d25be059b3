package ai;

import game.GameExposedState;
import game.Player;
import game.PlayerMove;

import java.util.function.Function;

/**
 * Test helper: a computer player whose every bet comes from the given rule, and who keeps his
 * cards at the exchange.
 */
public class ScriptedAI extends FrenzyAI {
	private final Function<ScriptedAI, PlayerMove> rule;
	public int moves = 0;

	public ScriptedAI(Player player, GameExposedState gameState, Function<ScriptedAI, PlayerMove> rule) {
		super(player, gameState);
		this.rule = rule;
		player.setAI(this);
	}

	@Override
	public PlayerMove myBet() {
		moves++;
		return rule.apply(this);
	}
}
